// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package p8

import vc.j

/** Lenses. */
enum class m0 { WIDE, TELE }

/** Multi-recording zoom limits, in thousandths. */
class n1(private val settings: j) {
    fun a(lens: m0): Int = if (lens == m0.WIDE) 19_900 else 9_900
}

/** The camera context: its maximum zoom, in thousandths. */
class e0(private val maxZoom: Int) {
    fun B(): Int = maxZoom
}
