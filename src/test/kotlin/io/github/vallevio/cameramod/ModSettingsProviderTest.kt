/*
 * Robolectric tests that send get_all and report_stock_flags to the settings provider through the
 * content resolver, then check its answers and the stored "stock_flags_json" text.
 * CameraHost.settings seeds the preferences, and installCamera runs before any report that must be
 * accepted.
 */
package io.github.vallevio.cameramod

import android.os.Bundle
import app.flags.SettingsCache
import io.github.vallevio.cameramod.CameraHost.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBinder

@RunWith(RobolectricTestRunner::class)
class ModSettingsProviderTest {
    /**
     * A null json sends no extras; otherwise the text goes under "flags_json".
     */
    private fun call(method: String, json: String? = null): Bundle? = app.contentResolver.call(
        SettingsCache.SETTINGS_URI, method, null, json?.let { Bundle().apply { putString("flags_json", it) } })

    private val stored get() = app.getSharedPreferences("flags", 0).getString("stock_flags_json", null)
    private val report = """{"cameraVersion":"15.1","capturedAt":5,"flags":{"SUPPORT_APV":true}}"""

    /**
     * With nothing stored, zoom unlock is on and food zoom is off. The 2000 ceiling comes back
     * clamped to 999.9, and the legacy natural_blur switch appears as an override.
     */
    @Test fun getAllReturnsSwitchesZoomAndMigratedOverrides() {
        CameraHost.settings {
            putBoolean("night_zoom", true)
            putFloat("zoom_ceiling", 2000f)
            putString("zoom_presets", "30,5")
            putBoolean("natural_blur", true)
        }
        val all = call("get_all")!!
        assertTrue(all.getBoolean("zoom_unlock"))
        assertTrue(all.getBoolean("night_zoom"))
        assertFalse(all.getBoolean("food_zoom", true))
        assertEquals(999.9f, all.getFloat("zoom_ceiling"))
        assertEquals("30,5", all.getString("zoom_presets"))
        assertEquals("""{"SUPPORT_VIDEO_BOKEH_NATURAL_BLUR":true}""", all.getString("flag_overrides_json"))
    }

    @Test fun reportFromTheCameraIsStored() {
        CameraHost.installCamera()
        assertTrue(call("report_stock_flags", report)!!.getBoolean("ok"))
        assertEquals(report, stored)
    }

    /**
     * The camera's uid is refused before installCamera, and another uid after it. An empty text, a
     * blank one and one of 524,289 characters give null, while JSON without a usable report or
     * text that is not JSON gives ok false. The stored text stays the first accepted report.
     */
    @Test fun reportsAreRefused() {
        ShadowBinder.setCallingUid(CameraHost.CAMERA_UID)
        assertNull(call("report_stock_flags", report))
        CameraHost.installCamera()
        call("report_stock_flags", report)
        ShadowBinder.setCallingUid(CameraHost.CAMERA_UID + 1)
        assertNull(call("report_stock_flags", report.replace("true", "false")))
        ShadowBinder.setCallingUid(CameraHost.CAMERA_UID)
        for (bad in listOf("", "   ", "x".repeat(512 * 1024 + 1))) assertNull(call("report_stock_flags", bad))
        assertFalse(call("report_stock_flags", """{"flags":{}}""")!!.getBoolean("ok"))
        assertFalse(call("report_stock_flags", "not json")!!.getBoolean("ok"))
        assertEquals(report, stored)
    }
}
