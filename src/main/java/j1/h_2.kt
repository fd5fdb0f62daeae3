/*
 * Folds elements into one comma-separated string by appending each one to the text built so far.
 */
package j1

import kotlin.jvm.internal.Lambda

class h_2(arity: Int) : Lambda<Any?>(arity), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val acc = p1 as String
        val element = p2 as m_2
        // For example, "" and x give "x", and then "x" and y give "x, y".
        return if (acc.length == 0) element.toString() else "$acc, $element"
    }

    companion object {
        @JvmField
        val d = h_2(2)
    }
}
