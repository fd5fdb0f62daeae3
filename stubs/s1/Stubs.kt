// Stand-in for minified library classes that the decompiled files name.
package s1

/**
 * Both companion draw calls have empty bodies and draw nothing.
 */
interface d_2 {
    fun y(value: Float): Float
    fun d(): Long

    companion object {
        fun e0(scope: d_2, brush: Any?, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int) {}
        fun s0(scope: d_2, path: Any?, brush: Any?, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, mask: Int) {}
    }
}

object g_2 {
    @JvmField val a: g_2 = this
}

class h_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Int, @JvmField val d: Int, mask: Int)
