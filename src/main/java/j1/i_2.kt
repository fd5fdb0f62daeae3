/*
 * Combines two o_2 values, a and b, into one that checks a before b and folds a before b.
 */
package j1

class i_2(@JvmField val a: o_2, @JvmField val b: o_2) : o_2 {
    override fun a(predicate: (m_2) -> Boolean): Boolean =
        a.a(predicate) && b.a(predicate)

    /**
     * The result of folding a becomes the starting value for folding b.
     */
    override fun <R> b(operation: (R, m_2) -> R, initial: R): R =
        b.b(operation, a.b(operation, initial))

    override fun equals(other: Any?): Boolean =
        other is i_2 && a == other.a && b == other.b

    override fun hashCode(): Int = a.hashCode() + 31 * b.hashCode()

    /**
     * With h_2.d this yields a text such as "[x, y]".
     */
    override fun toString(): String =
        "[" + (b(h_2.d, "") as String) + "]"
}
