// Stand-in for minified library classes that the decompiled files name.
package q5

object r_2 {
    fun j(flow: Any?, collector: Any?, completion: x4.c_2): Any? = null
}
