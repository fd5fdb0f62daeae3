// Stand-in for minified library classes that the decompiled files name.
package z4

abstract class i_2(@JvmField val arity: Int, @JvmField val completion: x4.c_2?) : x4.c_2 {
    abstract fun f(obj: Any?, completion: x4.c_2?): x4.c_2
    abstract fun h(o: Any?): Any?
}
