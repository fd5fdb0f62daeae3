// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package com.sec.android.app.camera.shootingmode.common.zoomrocker

import android.content.Context
import android.view.View

/** The zoom rocker's readout. */
class ZoomRockerView(context: Context) : View(context) {
    private val digits: Array<Int?> = arrayOf(0, 1, 2, 3)
    private val widths: Array<Int?> = arrayOf(8, 8, 8, 8)
    var shownMilli = 0

    fun f(milli: Int) { shownMilli = milli }
}
