/*
 * Uses the same group entry and exit as ClickableNodeModifier, with a fixed constant as the key.
 * Between them it gives an OnClickPressHandler to b, either directly through pressHandler.a when
 * b.i is set, or else through an entry in the owner's composition cache, looked up by the mixed
 * hash.
 */
package app.ui.compose

import java.util.Arrays

class KeyedGroupModifier(
    val handler: m.u_2,
    val style: StateColors,
    val enabled: Boolean,
    val elevation: Float
) : b0.i_2 {
    override fun a(b: b0.f_2) {
        val pressHandler = OnClickPressHandler(style, enabled, elevation)
        b.g = b.g or 16
        val push = b.e
        val xorValue = push xor 0x4e95b218
        val oldD = b.d
        b.d = Integer.rotateLeft(oldD, 3) xor xorValue
        var m = b.f
        if (m == null) {
            m = j.w_2()
            b.f = m
        }
        m.a(push)
        b.e = 0
        if (!b.i) {
            val owner = b.j
            val ownerRef = owner!!
            // The composition is created once and stored back on the owner, so later calls search
            // the same cache.
            var composition = ownerRef.x
            if (composition == null) {
                composition = b0.m_2(ownerRef)
                ownerRef.x = composition
            }
            // reuse the entry registered under this key, otherwise append a new one
            val masked = b.d xor b.e
            val cache = composition.c
            val size = composition.d
            var found: b0.l_2? = null
            var i = 0
            while (i < size) {
                val candidate = cache[i]
                if (candidate != null && candidate.a == masked) {
                    found = candidate
                    break
                }
                i++
            }
            if (found != null) {
                found.b = pressHandler
                val g = found.g
                // A reused entry gets the new handler, and its g moves from 1 to 2 or from 4 to 3;
                // any other value stays as it is.
                if (g != 1) {
                    if (g == 4) {
                        found.g = 3
                    }
                } else {
                    found.g = 2
                }
            } else {
                val arr = composition.c
                val newSize = composition.d + 1
                if (newSize > arr.size) {
                    // Capacity doubles with a minimum of 2: an empty array grows to 2, and a full
                    // one of size 3 grows to 6.
                    val newArr = Arrays.copyOf(arr, Math.max(arr.size * 2, 2))
                    composition.c = newArr
                }
                composition.c[composition.d] = b0.l_2(composition, masked, pressHandler, handler, handler)
                composition.d++
            }
        } else {
            pressHandler.a(b)
        }
        val restored = m.d(m.b - 1)
        b.e = restored + 1
        val newD = Integer.rotateRight(b.d xor xorValue, 3)
        b.d = newD
    }
}
