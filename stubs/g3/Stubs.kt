// Stand-in for minified library classes that the decompiled files name.
package g3

/**
 * Companion helpers compare with ==, or return the packed input or zero.
 */
class a_2(@JvmField val a: Long) {
    companion object {
        fun b(constraints: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long = constraints
    }
}

class f_2(@JvmField val d: Float) {
    companion object {
        fun b(a: Float, b: Float): Boolean = a == b
    }
}

class o_2(@JvmField val a: Long) {
    companion object {
        @JvmField val c: Long = 0L
        fun a(a: Long, b: Long): Boolean = a == b
        fun b(packed: Long): Long = packed
        fun c(packed: Long): Float = 0f
    }
}

class p_2(@JvmField val a: Long) {
    companion object {
        fun a(a: Long, b: Long): Boolean = a == b
    }
}
