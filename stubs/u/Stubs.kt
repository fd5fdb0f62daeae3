// Stand-in for minified library classes that the decompiled files name.
package u

import android.view.View

/**
 * Each function here returns null, returns its modifier argument unchanged, or has an empty body.
 */
object b_2 {
    fun r(modifier: Any?, value: Float): Any? = modifier
    fun t(modifier: j1.o_2, value: Float, alignment: Any?, mask: Int): j1.o_2 = modifier
}

object f1_2 {
    fun a(arrangement: Any?, alignment: Any?, composer: t0.f0_2, changed: Int): Any? = null
}

interface h1_2

object h_2 {
    fun g(space: Float): Any? = null
}

object k1_2 {
    @JvmField val a: j1.o_2 = j1.l_2.a
    fun b(modifier: Any?, alignment: Any?): Any? = modifier
}

object l_2 {
    fun a(modifier: Any?, composer: t0.f0_2, changed: Int) {}
    fun d(alignment: Any?, propagateMinConstraints: Boolean): Any? = null
}

object p_2 {
    fun a(arrangement: Any?, alignment: Any?, composer: t0.f0_2, changed: Int): Any? = null
}

interface q1_2 {
    fun a(density: Any?, layoutDirection: Any?): Int
    fun b(density: Any?, layoutDirection: Any?): Int
}

interface r1_2 {
    val u_3: View.OnAttachStateChangeListener
    var t: Int
}

interface r_2

class t0_2(@JvmField val a: Float, @JvmField val b: Boolean)

interface w0_2 {
    val r: Float
    val s: Float
    val t: Boolean
}

class x_2(@JvmField val a: Any?, @JvmField val b: Any?)

interface y0_2 {
    val r: Float
    val s: Float
    val v: Boolean
}

interface z0_2
