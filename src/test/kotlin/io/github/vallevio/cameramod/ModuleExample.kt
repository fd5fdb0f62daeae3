/*
 * A runnable walk-through rather than a check: it installs the camera, stores settings, loads the
 * module, then prints what each hooked method returns when called through CameraHost.call.
 * Settings are stored before CameraHost.loaded is read, and the q call reports the stock flags
 * before the snapshot is printed. The zoom widgets are built through call with "<init>" so that
 * the module's constructor hooks run on them.
 */
package io.github.vallevio.cameramod

import android.util.SparseIntArray
import android.widget.TextView
import com.samsung.android.camera.core2.CamCapability
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView
import io.github.vallevio.cameramod.CameraHost.app
import io.github.vallevio.cameramod.CameraHost.call
import l9.j0
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The module in the camera's process: settings from this app's provider, one call to each hooked method. */
@RunWith(RobolectricTestRunner::class)
class ModuleExample {
    @Test fun run() {
        CameraHost.installCamera()
        CameraHost.settings {
            putFloat("zoom_ceiling", 150f)
            putString("zoom_presets", "30,100")
            putBoolean("night_zoom", true)
            putBoolean("multi_recording_zoom", true)
            putBoolean("super_steady_4k60", true)
            putString("flag_overrides_json", """{"SUPPORT_BACK_MEDIUM_RESOLUTION":true,""" +
                """"SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN":true,"SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE":true,"SUPPORT_HDR_VIDEOS_MENU":true}""")
        }
        println("== framework loads the module into ${CameraModHook.TARGET_PACKAGE}")
        // The value is unused; reading it is what loads the module, after the settings above are
        // in place.
        CameraHost.loaded
        println("== the camera calls its hooked methods")
        fun show(what: String, result: Any?) = println("-> $what = $result")
        show("e5.g.o(SUPPORT_BACK_MEDIUM_RESOLUTION)", call(e5.g::class.java, "o", null, e5.d.SUPPORT_BACK_MEDIUM_RESOLUTION))
        call(e5.g::class.java, "q", null)
        show("stored stock snapshot", app.getSharedPreferences("flags", 0).getString("stock_flags_json", null))
        show("sc.b0.h(view_mode)", call(sc.b0::class.java, "h", null, "view_mode"))
        show("e5.g.m(BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)", call(e5.g::class.java, "m", null, e5.n.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION))
        show("e5.g.n(SHOOTING_MODE_DUAL_RECORDING_V2)", call(e5.g::class.java, "n", null, e5.l.SHOOTING_MODE_DUAL_RECORDING_V2))
        val rocker = call(ZoomRockerView::class.java, "<init>", null, app) as ZoomRockerView
        // 123,400 thousandths is 123.4×; the hooked view keeps the decimal, where a view built
        // directly rounds to a whole number.
        call(ZoomRockerView::class.java, "f", rocker, 123_400)
        show("ZoomRockerView.f(123400) shows", rocker.shownMilli)
        val lens = call(ZoomLensTextButton::class.java, "<init>", null, app)
        val text = TextView(app)
        call(ZoomLensTextButton::class.java, "c", lens, text, "123.4")
        show("ZoomLensTextButton text", text.text)
        // Facing 1 with night_zoom on is the case that reaches the stored 150 ceiling in
        // ModuleTest.
        val limits = u8.e(CamCapability(1, "0"))
        show("u8.e.f(NIGHT) on the back camera", call(u8.e::class.java, "f", limits, u8.e.a.NIGHT, l9.a2.RESOLUTION_4000X3000))
        show("p8.n1.a(WIDE) in multi-scan", call(p8.n1::class.java, "a", p8.n1(vc.j(true)), p8.m0.WIDE))
        val shortcuts = j0.entries.toMutableList()
        // The adapter gets a full mutable copy of the shortcut entries and rearranges it for the
        // presets 30 and 100.
        val adapter = call(z9.k::class.java, "<init>", null, app, shortcuts, null) as z9.k
        show("z9.k shortcuts", adapter.shortcuts)
        show("d8.r.d(X30)", call(d8.r::class.java, "d", null, j0.BACK_CAMERA_ZOOM_SHORTCUT_X30))
        show("p8.e0.B()", call(p8.e0::class.java, "B", p8.e0(150_000)))
        val slider = ZoomTickSlider(app)
        val ranges = HashMap<Any?, Any?>()
        // The call also fills ranges, a second result printed below.
        show("ZoomTickSlider.b(...)", call(ZoomTickSlider::class.java, "b", slider, adapter.shortcuts, ranges))
        show("tick ranges", ranges)
        show("ticks on the track", slider.ticks.size)
        val scroll = y9.g(app, slider)
        call(y9.g::class.java, "f", scroll)
        // A 1000-wide window over a 3000-wide track puts the end of the track at 3000 − 1000 =
        // 2000.
        scroll.layout(0, 0, 1000, 50)
        slider.layout(0, 0, 3000, 50)
        show("scroll position of 150x (end of the track)", (scroll.ticks as SparseIntArray).get(150_000, -1))
    }
}
