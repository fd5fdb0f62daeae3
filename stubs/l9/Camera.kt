// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package l9

/** Capture resolutions. */
enum class a2 { RESOLUTION_4000X3000, RESOLUTION_7680X4320 }

/** Back-camera zoom shortcuts. */
enum class j0 {
    BACK_CAMERA_ZOOM_SHORTCUT_X0_6, BACK_CAMERA_ZOOM_SHORTCUT_X1, BACK_CAMERA_ZOOM_SHORTCUT_X2,
    BACK_CAMERA_ZOOM_SHORTCUT_X3, BACK_CAMERA_ZOOM_SHORTCUT_X5, BACK_CAMERA_ZOOM_SHORTCUT_X10,
    BACK_CAMERA_ZOOM_SHORTCUT_X30, BACK_CAMERA_ZOOM_SHORTCUT_X50, BACK_CAMERA_ZOOM_SHORTCUT_X100,
}
