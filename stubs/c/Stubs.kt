// Stand-in for minified library classes that the decompiled files name.
package c

class f_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?)

interface h_2 {
    val a: Dispatcher
    val b: Any?

    interface Dispatcher {
        val a: MutableList<Any?>
    }
}
