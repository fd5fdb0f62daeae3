/*
 * Robolectric tests of the shared settings model. They cover how FeatureFlags reads, clamps and
 * writes zoom settings and overrides in the "flags" preferences, how FlagCatalog sorts and
 * describes flag names, and how SettingsCache reads the provider once and waits after a failed
 * read. Settings are stored with CameraHost.settings and read back through prefs.
 */
package io.github.vallevio.cameramod

import app.flags.Feature
import app.flags.FeatureFlags
import app.flags.FlagCatalog
import app.flags.FlagCategory
import app.flags.SettingsCache
import io.github.vallevio.cameramod.CameraHost.app
import io.github.vallevio.cameramod.settings.ModSettingsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsModelTest {
    private val prefs get() = app.getSharedPreferences("flags", 0)

    /**
     * With nothing stored, the ceiling is 100 and the presets are 25 and 100. A stored 50 is
     * raised to 100. " 100, abc,25,100,-5" keeps 100 and 25 in the order first seen, dropping
     * text, the repeat and the negative. An empty string gives no presets rather than the
     * defaults.
     */
    @Test fun zoomSettingsAreClampedParsedAndSaved() {
        assertEquals(100f, FeatureFlags.getZoomCeiling(app))
        assertEquals(listOf(25, 100), FeatureFlags.getZoomPresets(app))
        CameraHost.settings { putFloat("zoom_ceiling", 50f); putString("zoom_presets", " 100, abc,25,100,-5") }
        assertEquals(100f, FeatureFlags.getZoomCeiling(app))
        assertEquals(listOf(100, 25), FeatureFlags.getZoomPresets(app))
        CameraHost.settings { putString("zoom_presets", "") }
        assertEquals(emptyList<Int>(), FeatureFlags.getZoomPresets(app))
        // Saving rounds 150.46 to 150.5, drops 0 and the repeated 5, and writes the rest largest
        // first; 1500 is cut to 999.9.
        FeatureFlags.saveZoomSettings(app, 150.46f, listOf(5, 0, 30, 5))
        assertEquals(150.5f, prefs.getFloat("zoom_ceiling", 0f))
        assertEquals("30,5", prefs.getString("zoom_presets", null))
        FeatureFlags.saveZoomSettings(app, 1500f, emptyList())
        assertEquals(999.9f, prefs.getFloat("zoom_ceiling", 0f))
    }

    @Test fun overridesMigrationAndSnapshots() {
        FeatureFlags.setOverride(app, "SUPPORT_APV", true)
        FeatureFlags.setOverride(app, "SUPPORT_BIXBY", false)
        // A null override removes the key.
        FeatureFlags.setOverride(app, "SUPPORT_APV", null)
        assertEquals(mapOf("SUPPORT_BIXBY" to false), FeatureFlags.parseOverrides(prefs.getString("flag_overrides_json", null)))
        CameraHost.settings { putBoolean("tele_120fps", true); putBoolean("hdr_8k", true) }
        // The tele_120fps switch becomes two tele 120 fps overrides. The second migration does not
        // bring back the HDR override removed between the two runs.
        FeatureFlags.migrateLegacyFlags(app)
        FeatureFlags.setOverride(app, "SUPPORT_HDR_VIDEOS_MENU", null)
        FeatureFlags.migrateLegacyFlags(app)
        val overrides = FeatureFlags.parseOverrides(prefs.getString("flag_overrides_json", null))
        assertEquals(setOf("SUPPORT_BIXBY", "SUPPORT_PRO_VIDEO_TELE_LENS_120FPS", "SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS"), overrides.keys)
        // The text "null" reads as no version, a missing capturedAt as 0 and a non-boolean flag as
        // false. Broken or blank text gives null, and a JSON array gives no overrides.
        val snapshot = FeatureFlags.parseSnapshot("""{"cameraVersion":"null","flags":{"A":true,"B":"x"}}""")!!
        assertNull(snapshot.cameraVersion)
        assertEquals(0L, snapshot.capturedAt)
        assertEquals(mapOf("A" to true, "B" to false), snapshot.flags)
        assertNull(FeatureFlags.parseSnapshot("{broken"))
        assertNull(FeatureFlags.parseSnapshot(" "))
        assertEquals(emptyMap<String, Boolean>(), FeatureFlags.parseOverrides("[1]"))
    }

    @Test fun catalogCategoriesAndSummaries() {
        val flags = FlagCatalog.loadFlags(app)
        // Names come back sorted, with no repeats.
        assertEquals(flags.map { it.name }.sorted().distinct(), flags.map { it.name })
        assertTrue(flags.any { it.name == "SUPPORT_APV" && it.category == FlagCategory.VIDEO })
        // VIDEO in a name does not decide the category alone: SUPPORT_SINGLE_TAKE_VIDEO and
        // DEFAULT_VIDEO_X fall under CAMERA.
        assertEquals(FlagCategory.CAMERA, FlagCatalog.categorize("SUPPORT_SINGLE_TAKE_VIDEO"))
        assertEquals(FlagCategory.VIDEO, FlagCatalog.categorize("DEFAULT_ZOOM_IN_MIC"))
        assertEquals(FlagCategory.CAMERA, FlagCatalog.categorize("DEFAULT_VIDEO_X"))
        assertEquals(FlagCategory.VIDEO, FlagCatalog.categorize("SUPPORT_HYPER_LAPSE_NIGHT"))
        assertEquals(FlagCategory.CAMERA, FlagCatalog.categorize("SUPPORT_BIXBY"))
        assertEquals("Enables Bixby voice control.", FlagCatalog.summarize("SUPPORT_BIXBY"))
        // A flag with no known summary gets one built from its name, so DEFAULT_AUTO_FPS gives
        // Auto FPS.
        assertEquals("Newer flag; name suggests: Auto FPS.", FlagCatalog.summarize("DEFAULT_AUTO_FPS"))
    }

    @Test fun settingsCacheReadsOnceAndPausesAfterAFailure() {
        CameraHost.installCamera()
        // Nothing answers: defaults, and the provider is left alone for 10 seconds.
        val silent = CameraHost.ScriptedProvider { null }
        CameraHost.answerSettingsWith(silent)
        CameraHost.settings { putBoolean("zoom_unlock", false); putBoolean("food_zoom", true) }
        assertTrue(SettingsCache.isEnabled(Feature.ZOOM))
        assertFalse(SettingsCache.isFeatureEnabled(Feature.FOOD_ZOOM))
        assertEquals(emptyMap<String, Boolean>(), SettingsCache.getOverrides())
        assertEquals(1, silent.calls)
        // Nine seconds on, still inside the pause, loadSettings does not ask the provider.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(9))
        SettingsCache.loadSettings()
        assertEquals(1, silent.calls)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        CameraHost.answerSettingsWith(ModSettingsProvider().apply { attachInfo(app, null) })
        // Two more seconds end the pause, and the next query reads the real provider without an
        // explicit load. zoom_unlock is off, and food zoom, though stored on, is reported as
        // supported but not enabled.
        assertFalse(SettingsCache.isEnabled(Feature.ZOOM))
        assertTrue(SettingsCache.isSupported(Feature.FOOD_ZOOM))
        assertFalse(SettingsCache.isFeatureEnabled(Feature.FOOD_ZOOM))
        // One read is kept for the life of the process.
        CameraHost.settings { putBoolean("zoom_unlock", true) }
        assertFalse(SettingsCache.isEnabled(Feature.ZOOM))
    }
}
