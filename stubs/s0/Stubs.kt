// Stand-in for minified library classes that the decompiled files name.
package s0

object n_2 {
    @JvmField val d: Long = 0L
    @JvmField val G: Long = 0L
    @JvmField val N: Long = 0L
    @JvmField val U: Long = 0L
}

object o_2 {
    @JvmField val b: Float = 0f
}
