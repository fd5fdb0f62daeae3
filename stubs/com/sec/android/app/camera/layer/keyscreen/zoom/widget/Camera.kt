// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package com.sec.android.app.camera.layer.keyscreen.zoom.widget

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import d8.r
import de.robv.android.xposed.XposedBridge
import l9.j0
import z9.a

/** The zoom slider's tick track. */
class ZoomTickSlider(context: Context) : View(context) {
    private val d: Int = android.R.drawable.divider_horizontal_bright
    private val f: Int = 4
    val ticks = ArrayList<a>()
    var positions = SparseIntArray()

    /** Adds one tick. */
    fun a(image: Int, padding: Int): a = a(context).also { ticks.add(it) }

    /** Lays out a tick per shortcut and the given number of ticks between shortcuts. */
    fun b(shortcuts: List<j0>, tickCounts: Map<Any?, Any?>): SparseIntArray {
        positions = SparseIntArray()
        // The camera's own lookup, hooked like every call the framework sees.
        val value = r::class.java.getDeclaredMethod("d", j0::class.java)
        shortcuts.forEachIndexed { index, shortcut -> positions.put(XposedBridge.invokeHooked(value, null, shortcut) as Int, index * 100) }
        repeat(shortcuts.size + tickCounts.values.sumOf { it as Int }) { a(d, f) }
        return positions
    }
}

/** The lens bar's zoom text. */
class ZoomLensTextButton(context: Context) : View(context) {
    private val digits: Array<Int?> = arrayOf(0, 1, 2, 3)
    private val widths: Array<Int?> = arrayOf(8, 8, 8, 8)

    fun c(view: TextView, text: String) { view.text = text }
}

/** A lens shortcut's zoom text. */
class ZoomLensShortcutButton(context: Context) : View(context) {
    private val digits: Array<Int?> = arrayOf(0, 1, 2, 3)
    private val widths: Array<Int?> = arrayOf(8, 8, 8, 8)

    fun c(view: TextView, text: String) { view.text = text }
}
