// Stand-in for minified library classes that the decompiled files name.
package n1

object g_2 {
    fun d(modifier: Any?, measure: Any?): Any? = modifier
}
