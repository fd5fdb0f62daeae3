/*
 * Robolectric tests of the module's hooks inside the camera process. Before each test the camera
 * is installed and the module loaded; each test then calls hooked methods through CameraHost.call
 * and compares the results with what the stored settings and overrides ask for. Settings go into
 * the "flags" preferences through CameraHost.settings. Where a test must change them after a
 * hooked call has already read them, it calls installCamera again first. Some tests replace the
 * provider with answerSettingsWith to script failures or silence, then advance the shadow clock
 * past the pause that follows.
 */
package io.github.vallevio.cameramod

import android.util.SparseIntArray
import android.widget.TextView
import com.samsung.android.camera.core2.CamCapability
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutButton
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView
import io.github.vallevio.cameramod.CameraHost.app
import io.github.vallevio.cameramod.CameraHost.call
import app.flags.FeatureFlags
import io.github.vallevio.cameramod.settings.ModSettingsProvider
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import l9.j0
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ModuleTest {
    @Before fun camera() {
        CameraHost.installCamera()
        CameraHost.loaded
    }

    private fun overrides(json: String) = CameraHost.settings { putString("flag_overrides_json", json) }
    private fun flag(f: e5.d) = call(e5.g::class.java, "o", null, f)

    /**
     * System.out is swapped only around the load and restored in finally, so a failing load cannot
     * leave the console captured.
     */
    @Test fun onlyTheCameraPackageIsHooked() {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out))
        try { CameraHost.loadPackage("com.example.other") } finally { System.setOut(console) }
        // Every other package returns before any feature is installed or logged.
        assertEquals("", out.toString())
    }

    /**
     * A flag with no override keeps the camera's own value, false here.
     */
    @Test fun supportFlagOverrides() {
        overrides("""{"SUPPORT_BACK_MEDIUM_RESOLUTION":true,"SUPPORT_APV":true}""")
        assertEquals(true, flag(e5.d.SUPPORT_BACK_MEDIUM_RESOLUTION))
        assertEquals(true, flag(e5.d.SUPPORT_APV))
        assertEquals(false, flag(e5.d.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN))
    }

    @Test fun stockFlagsReportedOnceAndRetriedAfterAFailure() {
        val stored = { app.getSharedPreferences("flags", 0).getString("stock_flags_json", null) }
        val failing = CameraHost.ScriptedProvider { error("provider down") }
        CameraHost.answerSettingsWith(failing)
        // The camera's first config may come before its flags are loaded: nothing to report yet.
        var early = true
        // Setting result in beforeHookedMethod skips the real method, so only the first q call
        // sees an empty flag map and later calls run as usual.
        XposedBridge.hookMethod(e5.g::class.java.getDeclaredMethod("q"), object : XC_MethodHook() {
            override fun beforeHookedMethod(param: MethodHookParam) {
                if (early) { early = false; param.result = e5.g(e5.f(emptyMap())) }
            }
        })
        call(e5.g::class.java, "q", null)
        // With no flags there is nothing to report, so the provider is not asked.
        assertEquals(0, failing.calls)
        call(e5.g::class.java, "q", null)
        // This report fails, and the next call tries again at once, with no wait.
        assertEquals(1, failing.calls)
        CameraHost.answerSettingsWith(ModSettingsProvider().apply { attachInfo(app, null) })
        call(e5.g::class.java, "q", null)
        assertEquals(mapOf("SUPPORT_APV" to true, "SUPPORT_BACK_MEDIUM_RESOLUTION" to false,
            "SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE" to false, "SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN" to false),
            FeatureFlags.parseSnapshot(stored()!!)!!.flags)
        // With the stored snapshot cleared, a fourth call writes nothing back, so a successful
        // report is not sent again.
        app.getSharedPreferences("flags", 0).edit().clear().commit()
        call(e5.g::class.java, "q", null)
        assertEquals(null, stored())
    }

    /**
     * With default settings, view_mode maps to VIEW_MODE. With the preview-fit override it maps to
     * INVALID, while other keys pass through.
     */
    @Test fun viewModeFallsBackOnlyWithPreviewFit() {
        assertEquals("VIEW_MODE", call(sc.b0::class.java, "h", null, "view_mode").toString())
        CameraHost.installCamera()
        overrides("""{"SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN":true}""")
        assertEquals("INVALID", call(sc.b0::class.java, "h", null, "view_mode").toString())
        assertEquals("PICTURE_SIZE", call(sc.b0::class.java, "h", null, "picture_size").toString())
    }

    /**
     * The stock back medium resolution is empty; with the override it becomes 5712x4284. The empty
     * front 4:3 entry stays empty, and the back 4:3 value from stock is kept.
     */
    @Test fun resolutionFilledOnlyWhenStockIsEmptyAndFlagOn() {
        fun res(key: e5.n) = call(e5.g::class.java, "m", null, key)
        assertEquals("", res(e5.n.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION))
        CameraHost.installCamera()
        overrides("""{"SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION":true}""")
        assertEquals("5712x4284", res(e5.n.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION))
        assertEquals("", res(e5.n.FRONT_CAMERA_RESOLUTION_4BY3))
        assertEquals("4080x3060", res(e5.n.BACK_CAMERA_RESOLUTION_4BY3))
    }

    /**
     * The dual-recording override sets enable to true, the HDR override adds hdr10 and hlg to 8K
     * 30 fps, super_steady_4k60 adds super-vdis to 4K 60 fps, and photo is left alone. A direct
     * call to n outside CameraHost.call still gives enable false, so the hook's changes go to a
     * copy of the stored map.
     */
    @Test fun featureMapsRewrittenOnACopy() {
        overrides("""{"SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE":true,"SUPPORT_HDR_VIDEOS_MENU":true}""")
        CameraHost.settings { putBoolean("super_steady_4k60", true) }
        fun map(l: e5.l) = call(e5.g::class.java, "n", null, l)
        assertEquals(mapOf("enable" to "true"), map(e5.l.SHOOTING_MODE_DUAL_RECORDING_V2))
        assertEquals(mapOf("enable" to "false", "hdr10" to "true", "hlg" to "true"), map(e5.l.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X4320_30FPS))
        assertEquals(mapOf("enable" to "false", "super-vdis" to "true"), map(e5.l.BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS))
        assertEquals(mapOf("enable" to "false"), map(e5.l.SHOOTING_MODE_PHOTO))
        assertEquals(mapOf("enable" to "false"), e5.g.n(e5.l.SHOOTING_MODE_DUAL_RECORDING_V2))
    }

    @Test fun zoomReadoutWidened() {
        val rocker = call(ZoomRockerView::class.java, "<init>", null, app) as ZoomRockerView
        val arrays = ZoomRockerView::class.java.declaredFields.filter { it.type.isArray }.map { it.isAccessible = true; it.get(rocker) as Array<*> }
        assertEquals(listOf(0, 1, 2, 3, 3), arrays[0].toList())
        // Through the hook, 123,400 thousandths stays 123.4× rather than rounding.
        call(ZoomRockerView::class.java, "f", rocker, 123_400)
        assertEquals(123_400, rocker.shownMilli)
        // A view built without the framework keeps its short arrays: whole numbers above 100x.
        val plain = ZoomRockerView(app)
        call(ZoomRockerView::class.java, "f", plain, 123_600)
        assertEquals(124_000, plain.shownMilli)
        val text = TextView(app)
        // The shortcut text drops decimals only above 100: 123.4 shows as 123, while 12.4 stays.
        call(ZoomLensShortcutButton::class.java, "c", ZoomLensShortcutButton(app), text, "123.4")
        assertEquals("123", text.text.toString())
        call(ZoomLensShortcutButton::class.java, "c", ZoomLensShortcutButton(app), text, "12.4")
        assertEquals("12.4", text.text.toString())
    }

    /**
     * With a 150 ceiling and night_zoom and multi_recording_zoom on, NIGHT and NORMAL reach 150 on
     * facing 1, while FOOD and PRO stay at 30. p8.n1 answers 150,000 for WIDE when built with
     * vc.j(true) and 19,900 with vc.j(false). With zoom_unlock off, night_zoom alone leaves NIGHT
     * at 30.
     */
    @Test fun zoomCeilingPerOptedInModeOnTheBackCamera() {
        CameraHost.settings { putFloat("zoom_ceiling", 150f); putBoolean("night_zoom", true); putBoolean("multi_recording_zoom", true) }
        fun max(mode: u8.e.a, facing: Int) = call(u8.e::class.java, "f", u8.e(CamCapability(facing, "0")), mode, l9.a2.RESOLUTION_4000X3000)
        assertEquals(150f, max(u8.e.a.NIGHT, 1))
        assertEquals(150f, max(u8.e.a.NORMAL, 1))
        assertEquals(30f, max(u8.e.a.FOOD, 1))
        assertEquals(30f, max(u8.e.a.PRO, 1))
        assertEquals(150_000, call(p8.n1::class.java, "a", p8.n1(vc.j(true)), p8.m0.WIDE))
        assertEquals(19_900, call(p8.n1::class.java, "a", p8.n1(vc.j(false)), p8.m0.WIDE))
        CameraHost.installCamera()
        CameraHost.settings { putBoolean("zoom_unlock", false); putBoolean("night_zoom", true) }
        assertEquals(30f, max(u8.e.a.NIGHT, 1))
    }

    @Test fun zoomPresetsPlanAndChips() {
        CameraHost.settings { putFloat("zoom_ceiling", 100f); putString("zoom_presets", "20,30,150") }
        fun chips() = j0.entries.toMutableList().also { call(z9.e::class.java, "<init>", null, app, it, null) }
            .map { it.name.substringAfterLast("SHORTCUT_") }
        // Until the provider answers, the default presets 25 (on X30) and 100 are planned.
        CameraHost.answerSettingsWith(CameraHost.ScriptedProvider { null })
        assertEquals(listOf("X0_6", "X1", "X2", "X3", "X5", "X10", "X30", "X100"), chips())
        // The silent answer paused provider reads for 10 seconds; 11 seconds on, the real provider
        // is asked again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        CameraHost.answerSettingsWith(ModSettingsProvider().apply { attachInfo(app, null) })
        // 30 matches X30 exactly, 20 takes the nearest free high slot (X10 is a low slot, X50 is
        // nearer than X100), and 150 lies above the ceiling.
        assertEquals(listOf("X0_6", "X1", "X2", "X3", "X5", "X10", "X50", "X30"), chips())
        // The X50 slot now carries the 20 preset, or 20,000 thousandths, while X3 keeps its own
        // 3×.
        assertEquals(20_000, call(d8.r::class.java, "d", null, j0.BACK_CAMERA_ZOOM_SHORTCUT_X50))
        assertEquals(3_000, call(d8.r::class.java, "d", null, j0.BACK_CAMERA_ZOOM_SHORTCUT_X3))
    }

    @Test fun zoomSliderTrimsTicksAndEndsAtTheMaximum() {
        CameraHost.settings { putString("zoom_presets", "") }
        // From here the slider's maximum is 40×, so X50 gets no position and the track gains a
        // tail from 30× to 40×.
        call(p8.e0::class.java, "B", p8.e0(40_000))
        val slider = ZoomTickSlider(app)
        val ranges = HashMap<Any?, Any?>()
        val values = listOf(j0.BACK_CAMERA_ZOOM_SHORTCUT_X1, j0.BACK_CAMERA_ZOOM_SHORTCUT_X1, j0.BACK_CAMERA_ZOOM_SHORTCUT_X3,
            j0.BACK_CAMERA_ZOOM_SHORTCUT_X30, j0.BACK_CAMERA_ZOOM_SHORTCUT_X50)
        val positions = call(ZoomTickSlider::class.java, "b", slider, values, ranges) as SparseIntArray
        assertEquals(-1, positions.get(50_000, -1))
        // The repeated X1 adds no range. The span from 1× to 3× holds 13 ticks and the span from
        // 3× to 30× holds 16, which makes the 29 counted below.
        assertEquals(mapOf(android.util.Range(1000, 3000) to 13, android.util.Range(3000, 30000) to 16), ranges)
        // 4 shortcuts + 29 ticks between them, then the tail from 30x to 40x: log2(4/3) * 8 = 3.3 -> 3.
        assertEquals(4 + 29 + 3, slider.ticks.size)
        val scroll = y9.g(app, slider)
        call(y9.g::class.java, "f", scroll)
        scroll.layout(0, 0, 1000, 50)
        slider.layout(0, 0, 3000, 50)
        // A 1000-wide window over a 3000-wide track puts 40×, at the track's end, at 3000 − 1000 =
        // 2000.
        assertEquals(2000, scroll.ticks.get(40_000))
    }
}
