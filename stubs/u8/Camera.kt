// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package u8

import com.samsung.android.camera.core2.CamCapability
import l9.a2

/** The camera's zoom limits for one camera. */
class e(private val capability: CamCapability) {
    /** Camera modes. */
    enum class a { NORMAL, VIDEO, HYPER_LAPSE, HIGH_RESOLUTION, FOOD, NIGHT, MULTI_RECORDING, PORTRAIT, PRO }

    /** The maximum digital zoom of a mode. */
    fun f(mode: a, resolution: a2): Float = if (mode == a.NORMAL) 100f else 30f
}
