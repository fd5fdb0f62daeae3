// Stand-in for minified library classes that the decompiled files name.
package t0

/**
 * In this stub, p_2.x returns its flags unchanged, while p_2.w and p_2.s have empty bodies and do
 * nothing.
 */
interface f0_2 {
    val S: Boolean
    val T: Long
    fun O(parameter: Int, changed: Boolean): Boolean
    fun f(value: Any?): Boolean
    fun L(): Any?
    fun g0(value: Any?)
    fun l(): Any?
    fun Z()
    fun k(factory: Any?)
    fun j0()
    fun p(end: Boolean)
    fun R()
    fun j(key: Any?): Any?
}

object j_2 {
    @JvmField val a = Any()
}

interface o2_2 {
    fun j(value: Any?): Any?
}

interface o_2 {
    fun z(value: Any?)
}

object p_2 {
    fun x(flags: Int): Int = flags
    fun w(key: Any?, value: Any?, composer: f0_2) {}
    fun s(composer: f0_2, key: Any?) {}
}

class s0_2(@JvmField val a: Any?, @JvmField val b: p5.r_2)

enum class t1_2 { ShutDown }

interface v0_2 {
    val b: ScopeMap
    val c: MutableList<Any?>
    val d: Invalidator

    interface ScopeMap {
        fun g(key: Any?): Any?
    }

    interface Invalidator {
        fun a(scope: p5.r_2)
    }
}

interface w1_2 {
    val c: Any
    var e: Throwable?
    val u: StateFlow

    interface StateFlow {
        fun i(expected: Any?, value: Any?): Boolean
    }
}

interface z_2
