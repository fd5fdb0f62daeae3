// Stand-in for minified library classes that the decompiled files name.
package h2

/**
 * Place helpers do nothing; x_2.k and l return the modifier, ignoring their second argument.
 */
object d_2 {
    @JvmField val a: Any? = null
    @JvmField val b: Any? = null
}

interface f1_2 {
    fun L(value: Float): Int

    companion object {
        fun g(scope: f1_2, placeable: g1_2, x: Int, y: Int) {}
        fun i(scope: f1_2, placeable: g1_2, x: Int, y: Int) {}
    }
}

interface g1_2 {
    val d: Int
    val e: Int
    fun Z(line: Any?): Int
}

interface q0_2 {
    fun e(constraints: Long): g1_2
}

interface r0_2 {
    fun c(t0: t0_2, list: List<*>, l: Long): s0_2
}

interface r1_2 {
    val layoutDirection: Any?
}

interface s0_2

interface t0_2 {
    fun L(value: Float): Int
    fun F(value: Float): Int
    fun J(width: Int, height: Int, alignmentLines: Map<*, *>, placement: Any?): s0_2
}

object x_2 {
    fun h(measurable: q0_2): Any? = null
    fun k(modifier: Any?, tag: Any?): Any? = modifier
    fun l(modifier: Any?, onPlaced: (Any?) -> Unit): Any? = modifier
}
