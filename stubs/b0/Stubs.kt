// Stand-in for minified library classes that the decompiled files name.
package b0

/**
 * Plain holders only: m_2 starts with an empty entry array and zero count.
 */
object a_2 {
    @JvmField val a = Any()
}

interface f_2 {
    var d: Int
    var e: Int
    var f: j.w_2?
    var g: Int
    var H: Long
    var I: Any?
    var M: Any?
    val i: Boolean
    val j: Owner?
    fun a(elevation: Float, color: Long)

    interface Owner {
        val B: Node
        var x: m_2?
    }

    interface Node {
        val c: Kinds
    }

    interface Kinds {
        fun g(): Int
    }
}

interface i_2 {
    fun a(scope: f_2)
}

class l_2(@JvmField val f: m_2, @JvmField val a: Int, @JvmField var b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) {
    @JvmField var g: Int = 0
}

class m_2(@JvmField val a: f_2.Owner) {
    @JvmField var c: Array<l_2?> = arrayOfNulls(0)
    @JvmField var d: Int = 0
}
