// Stand-in for minified library classes that the decompiled files name.
package q1

interface e0_2 {
    val c: Any?
}

interface h_2

class k0_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Float)

interface l0_2

interface n0_2

interface n_2

class q_2(@JvmField val a: Long)

object x_2 {
    @JvmField val b: Any? = null
}
