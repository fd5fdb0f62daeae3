/*
 * Drives the flags screen end to end. Each test commits a stock snapshot and an override map to
 * the "flags" preferences, starts the app, and reaches the screen through the home card. The tests
 * then check the header, list order, search, tabs, filter chips, the override switch, reset-all
 * and refresh. Persisted overrides are checked by rereading flag_overrides_json through
 * FeatureFlags.parseOverrides.
 */
package io.github.vallevio.cameramod

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.flags.FeatureFlags
import app.flags.FlagCatalog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class FlagsScreenTest {
    /**
     * Clears ComposeHost.override after every test, so no value carries over into the next one.
     */
    @After fun reset() { ComposeHost.override = null }

    /**
     * There are three stock flags and one of them is on, which gives the header "1 of 3 flags on".
     */
    private val snapshot = """{"cameraVersion":"15.1","capturedAt":1,"flags":{"SUPPORT_APV":true,"SUPPORT_ZZ_NEW":false,"SUPPORT_BIXBY":false}}"""

    /**
     * Passing stock = null skips writing stock_flags_json entirely.
     */
    private fun ComposeUiTest.openFlags(stock: String? = snapshot, overrides: String = """{"SUPPORT_AA_MINE":true}""") {
        CameraHost.settings { stock?.let { putString("stock_flags_json", it) }; putString("flag_overrides_json", overrides) }
        startApp()
        onNodeWithText("Browse all support flags and override them").performClick()
    }

    @Test fun listHeaderSearchTabsAndFilters() = runComposeUiTest {
        openFlags()
        onNodeWithText("Camera 15.1 \u00b7 1 of 3 flags on").assertExists()
        // Keeps only texts shaped like flag names, which drops labels such as "Search flags".
        val all = onAllNodesWithText("_", substring = true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }.filter { it.matches(Regex("[A-Z0-9_]+")) }
        val catalog = FlagCatalog.loadFlags(CameraHost.app).map { it.name }
        // The expected list is the catalog names plus SUPPORT_ZZ_NEW from the snapshot and
        // SUPPORT_AA_MINE from the overrides, in sorted order. It is cut to the number of rendered
        // rows, because the lazy list composes only the visible ones.
        assertEquals((catalog + "SUPPORT_ZZ_NEW" + "SUPPORT_AA_MINE").sorted().take(all.size), all)
        val search = onNode(hasSetTextAction() and hasText("Search flags"))
        for (name in listOf("SUPPORT_ZZ_NEW", "SUPPORT_AA_MINE", "SUPPORT_APV")) {
            search.performTextReplacement(name)
            // !hasSetTextAction excludes the search field, which now holds the same text.
            onNode(hasText(name) and !hasSetTextAction()).assertExists()
        }
        // The lowercase query still finds SUPPORT_BIXBY, so name matching ignores case.
        search.performTextReplacement("bixby")
        onNodeWithText("SUPPORT_BIXBY").assertExists()
        // "voice control" does not appear in the flag's name, yet BIXBY still matches and APV does
        // not.
        search.performTextReplacement("voice control")
        onNodeWithText("SUPPORT_BIXBY").assertExists()
        onNodeWithText("SUPPORT_APV").assertDoesNotExist()
        search.performTextReplacement("")
        // The first match is taken because more than one node shows "Video".
        onAllNodesWithText("Video")[0].performClick()
        onNodeWithText("SUPPORT_APV").assertExists()
        onNodeWithText("SUPPORT_BIXBY").assertDoesNotExist()
        onNodeWithText("All").performClick()
        // Only SUPPORT_AA_MINE is overridden, so it alone remains.
        onNodeWithText("OVERRIDDEN").performClick()
        onNodeWithText("SUPPORT_AA_MINE").assertExists()
        onNodeWithText("SUPPORT_BIXBY").assertDoesNotExist()
    }

    @Test fun headerWithoutSnapshot() = runComposeUiTest {
        openFlags(stock = null)
        onNodeWithText("No stock snapshot \u2014 open Camera once").assertExists()
    }

    @Test fun overrideSwitchAndReset() = runComposeUiTest {
        openFlags()
        onNode(hasSetTextAction() and hasText("Search flags")).performTextReplacement("SUPPORT_APV")
        // APV is on in stock with no override, so the switch starts on, and the click stores the
        // override false.
        onNode(isToggleable()).assertIsOn().performClick()
        onNodeWithText("Override OFF").assertExists()
        assertEquals(false, overrides()["SUPPORT_APV"])
        // Switching back to the stock value removes the override instead of storing true.
        onNode(isToggleable()).assertIsOff().performClick()
        onNodeWithText("Default \u00b7 ON").assertExists()
        assertTrue("SUPPORT_APV" !in overrides())
        // This sets the override false again, and the reset button then removes it.
        onNode(isToggleable()).performClick()
        onNodeWithContentDescription("Reset SUPPORT_APV").performClick()
        onNodeWithText("Default \u00b7 ON").assertExists()
        assertTrue("SUPPORT_APV" !in overrides())
    }

    private fun overrides() = FeatureFlags.parseOverrides(prefs.getString("flag_overrides_json", null))

    @Test fun resetAllRefreshAndBack() = runComposeUiTest {
        openFlags()
        onNodeWithContentDescription("Reset all overrides").performClick()
        // Cancel leaves the stored map unchanged.
        onNodeWithText("Cancel").performClick()
        assertEquals(mapOf("SUPPORT_AA_MINE" to true), overrides())
        onNodeWithContentDescription("Reset all overrides").performClick()
        // Confirming clears every override, and SUPPORT_AA_MINE disappears because it existed only
        // as an override.
        onNodeWithText("Reset").performClick()
        assertEquals(emptyMap<String, Boolean>(), overrides())
        onNodeWithText("SUPPORT_AA_MINE").assertDoesNotExist()
        // Rewrites the snapshot with version 16.0, which appears only once Refresh rereads it.
        CameraHost.settings { putString("stock_flags_json", snapshot.replace("15.1", "16.0")) }
        onNodeWithContentDescription("Refresh stock values").performClick()
        onNodeWithText("Camera 16.0 \u00b7 1 of 3 flags on").assertExists()
        onNodeWithContentDescription("Back").performClick()
        onNodeWithText("S25 CAMERA MOD").assertExists()
    }
}
