// Stand-in for the camera app's classes (com.sec.android.app.camera) that the module's hooks look up: plain values only.
package z9

import android.content.Context
import android.view.View
import l9.j0

/** The zoom slider's shortcut adapter. */
class k(context: Context?, val shortcuts: List<j0>, listener: Any?)

/** The lens bar's shortcut adapter. */
class e(context: Context?, val shortcuts: List<j0>, listener: Any?)

/** One tick of the zoom slider. */
class a(context: Context) : View(context)
