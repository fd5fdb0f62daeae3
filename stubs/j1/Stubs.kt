// Stand-in for minified library classes that the decompiled files name.
package j1

/**
 * c with l_2.a on either side yields the other operand.
 */
interface o_2 {
    fun a(predicate: (m_2) -> Boolean): Boolean
    fun <R> b(operation: (R, m_2) -> R, initial: R): R
    fun c(other: o_2): o_2 = if (other === l_2.a) this else i_2(this, other)
}

interface m_2 : o_2

interface j_2 : m_2

class l_2 private constructor() : o_2 {
    override fun a(predicate: (m_2) -> Boolean): Boolean = true
    override fun <R> b(operation: (R, m_2) -> R, initial: R): R = initial
    override fun c(other: o_2): o_2 = other

    companion object {
        @JvmField val a = l_2()
    }
}

object b_2 {
    @JvmField val d: Any? = null
    @JvmField val n: Any? = null
    @JvmField val o: Any? = null
}

object a_2 {
    fun c(modifier: Any?, composer: t0.f0_2): Any? = modifier
}
