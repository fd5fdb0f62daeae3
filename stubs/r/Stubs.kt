// Stand-in for minified library classes that the decompiled files name.
package r

interface a_2 {
    val a: Target

    interface Target {
        fun j(value: Any?)
    }
}

interface c2_2 {
    fun a(source: Int, delta: Long)
}

interface e2_2 {
    val d: g1_2
}

enum class g1_2 { Vertical, Horizontal }

interface g_2

class u_2(@JvmField val a: Long, @JvmField val b: Boolean)

interface w2_2 {
    var e: Float
}
