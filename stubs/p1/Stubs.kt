// Stand-in for minified library classes that the decompiled files name.
package p1

class b_2(@JvmField val a: Long) {
    companion object {
        fun a(offset: Long, value: Float, mask: Int): Long = offset
        fun b(a: Long, b: Long): Boolean = a == b
        fun f(factor: Float, offset: Long): Long = offset
    }
}

class e_2(@JvmField val a: Long) {
    companion object {
        fun b(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    }
}
