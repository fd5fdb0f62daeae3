// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package y9

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider

/** The zoom slider's scroll view: the tick track and each zoom value's scroll position. */
class g(context: Context, val slider: ZoomTickSlider) : View(context) {
    var ticks = SparseIntArray()

    /** Takes the track's positions after it was rebuilt. */
    fun f() { ticks = slider.positions }
}
