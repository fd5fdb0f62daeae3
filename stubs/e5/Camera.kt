// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package e5

/** Support flags. */
enum class d { SUPPORT_APV, SUPPORT_BACK_MEDIUM_RESOLUTION, SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE, SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN }

/** Feature maps. */
enum class l {
    SHOOTING_MODE_DUAL_RECORDING_V2,
    BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_30FPS,
    BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS,
    SHOOTING_MODE_PHOTO,
}

/** Photo resolution keys. */
enum class n { BACK_CAMERA_RESOLUTION_4BY3, BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION, FRONT_CAMERA_RESOLUTION_4BY3 }

/** The stock flag values. */
class f(private val values: Map<d, Boolean>)

/** The camera's feature configuration. */
class g(private val features: f) {
    companion object {
        private val stock = mapOf(d.SUPPORT_APV to true, d.SUPPORT_BACK_MEDIUM_RESOLUTION to false,
            d.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE to false, d.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN to false)

        @JvmStatic fun q(): g = g(f(stock))

        @JvmStatic fun o(flag: d): Boolean = stock[flag] == true

        @JvmStatic fun m(key: n): String = if (key == n.BACK_CAMERA_RESOLUTION_4BY3) "4080x3060" else ""

        @JvmStatic fun n(map: l): Map<String, String> = mapOf("enable" to "false")
    }
}
