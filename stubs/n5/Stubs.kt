// Stand-in for minified library classes that the decompiled files name.
package n5

interface t_2

object v_2 {
    fun p(scope: Any?, context: Any?, block: Any?, mask: Int): Any? = null
}
