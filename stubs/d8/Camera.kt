// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package d8

import android.util.Pair
import java.util.EnumMap
import l9.j0

/** Zoom shortcut values: label and value in thousandths. */
class r {
    companion object {
        @JvmField val table = EnumMap<j0, Pair<String, Int>>(j0::class.java).apply {
            for (shortcut in j0.entries) {
                val label = shortcut.name.removePrefix("BACK_CAMERA_ZOOM_SHORTCUT_X").replace('_', '.')
                put(shortcut, Pair(label, (label.toFloat() * 1000).toInt()))
            }
        }

        @JvmStatic fun d(shortcut: j0): Int = table.getValue(shortcut).second
    }
}
