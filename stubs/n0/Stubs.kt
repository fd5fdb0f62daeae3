// Stand-in for minified library classes that the decompiled files name.
package n0

object e1_2 {
    fun y(result: Any?) {}
    fun d(cause: Throwable, exception: Throwable) {}
    fun t(id: Int, composer: t0.f0_2): Any? = null
}
