/*
 * A predicate that is true for any m_2 that is not a j_2.
 */
package j1

import kotlin.jvm.internal.Lambda

class k_2(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = (p1 as m_2) !is j_2

    companion object {
        @JvmField
        val d = k_2(1)
    }
}
