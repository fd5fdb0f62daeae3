// Stand-in for minified library classes that the decompiled files name.
package i3

object a_2 {
    fun b(message: String) {}
}
