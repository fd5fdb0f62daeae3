/*
 * Sets up a node on scope: it stores painter, picks enabled or disabled container and outline
 * colors from style, passes elevation and the outline color to scope.a, then runs a
 * KeyedGroupModifier inside a keyed group. Entering the group mixes a key into scope.d and hands
 * scope.e to f, and leaving it undoes both, so the two halves must stay paired around the nested
 * call.
 */
package app.ui.compose

class ClickableNodeModifier(
    val painter: q1.l0_2,
    val style: StateColors,
    val enabled: Boolean,
    val elevation: Float,
    val handler: m.u_2,
    val pressAlpha: Float
) : b0.i_2 {
    override fun a(scope: b0.f_2) {
        val g = scope.g
        scope.g = g or 6
        scope.M = painter

        val clr = if (!enabled) style.disabledContainer else style.enabledContainer

        scope.g = g or 6
        scope.H = clr
        scope.I = null

        val outlineColor = if (!enabled) style.disabledOutline else style.enabledOutline

        scope.a(elevation, outlineColor)

        val keyedModifier = KeyedGroupModifier(handler, style, enabled, pressAlpha)

        val key = b0.a_2.a.hashCode()
        val owner = scope.j

        val ownerRef = owner!!
        // the keyed group only runs when bit 4 of the owner's flags is set
        val bit4 = (ownerRef.B.c.g() and 4) != 0
        if (bit4) {
            val before = scope.e
            val changed = key xor before
            val d = scope.d
            // Example: d 1 and changed 0 give 8, and rotating 8 right by 3 afterwards restores 1
            // if scope.d comes back unchanged.
            val assigned = Integer.rotateLeft(d, 3) xor changed
            scope.d = assigned

            var f = scope.f
            if (f == null) {
                f = j.w_2()
                scope.f = f
            }
            f.a(before)

            scope.e = 0
            keyedModifier.a(scope)
            val restored = f.d(f.b - 1)
            val newE = restored + 1
            scope.e = newE
            val newD = Integer.rotateRight(changed xor scope.d, 3)
            scope.d = newD
        } else {
            scope.e++
        }
    }
}
