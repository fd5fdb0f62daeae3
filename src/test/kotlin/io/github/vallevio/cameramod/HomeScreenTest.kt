/*
 * Robolectric tests that start MainActivity and drive its home screen and zoom editor through
 * Compose UI test finders, then check what lands in the "flags" preferences and what the
 * provider's get_all reports. startApp must run inside runComposeUiTest, because it routes the
 * activity's setContent into that test's host, and reset clears the route after each test. The row
 * helpers find a switch or button only by its height next to a label, so they depend on the
 * screen's layout.
 */
package io.github.vallevio.cameramod

import android.content.Context
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.flags.SettingsCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import kotlin.math.abs

/** Starts MainActivity as Android does, its content composed in Compose's UI test host. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.startApp(): ActivityController<MainActivity> {
    // Set before setup(), because setup runs onCreate, which calls setContent; without the route
    // the content would go to an off-screen scene that the finders cannot see.
    ComposeHost.override = { _, content -> setContent(content) }
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/**
 * A getter, so each use fetches the preferences of the application Robolectric built for the
 * running test rather than one captured earlier.
 */
val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("flags", Context.MODE_PRIVATE)

/** Nodes on the same row as the text [label]. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.inRowOf(label: String): SemanticsMatcher {
    // fetchSemanticsNode fails unless exactly one node shows the label. A node is in the row when
    // its center is less than 16 px from the label's center: with the label at y = 200, a switch
    // at 210 matches and one at 216 does not.
    val y = onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center.y
    return SemanticsMatcher("in the row of $label") { abs(it.boundsInRoot.center.y - y) < 16f }
}

@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.switchOf(label: String) = onNode(isToggleable() and inRowOf(label))

/**
 * Used to open the zoom editor from the Zoom unlock row; onNode fails when more than one button
 * lies within that row's band.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.buttonBeside(label: String) =
    onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and inRowOf(label))

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    // ComposeHost is a process-wide object, so a route left set would send a later test's
    // setContent into a finished test's host.
    @After fun reset() { ComposeHost.override = null }

    private fun getAll() = RuntimeEnvironment.getApplication().contentResolver
        .call(SettingsCache.SETTINGS_URI, "get_all", null, null)!!

    // Preferences are written before startApp because the screen shows what it reads when it
    // starts; a ceiling of 150 appears as 150×.
    @Test fun startsOnHomeScreenWithStoredSettings() = runComposeUiTest {
        prefs.edit().putFloat("zoom_ceiling", 150f).putBoolean("zoom_unlock", false).commit()
        startApp()
        onNodeWithText("S25 CAMERA MOD").assertExists()
        onNodeWithText("150\u00d7").assertExists()
        switchOf("Zoom unlock").assertIsOff()
        onNodeWithText("Feature flags").assertExists()
    }

    // Zoom unlock starts on with nothing stored, and each click must be stored at once, since
    // get_all is read right after it.
    @Test fun switchesAreStoredWhereGetAllReadsThem() = runComposeUiTest {
        startApp()
        onNodeWithText("Photo").performClick()
        switchOf("Food zoom").assertIsOff().performClick()
        switchOf("Food zoom").assertIsOn()
        assertTrue(getAll().getBoolean("food_zoom"))
        switchOf("Zoom unlock").assertIsOn().performClick()
        assertFalse(getAll().getBoolean("zoom_unlock"))
    }

    @Test fun cardOpensFlagsScreen() = runComposeUiTest {
        startApp()
        onNodeWithText("Browse all support flags and override them").performClick()
        onNodeWithText("Search flags").assertExists()
    }

    // The comma in 150,5 is taken as a decimal point. The defaults 25 and 100, plus the added 30,
    // minus the 25 removed by clicking it, leave 100 and 30, saved largest first as "100,30".
    @Test fun editorSavesCeilingAndPresets() = runComposeUiTest {
        startApp()
        buttonBeside("Zoom unlock").performClick()
        onNode(hasSetTextAction() and hasText("Zoom limit")).performTextReplacement("150,5")
        onNode(hasSetTextAction() and hasText("Preset")).performTextInput("30")
        onNodeWithText("Add").performClick()
        onNodeWithText("25").performClick()
        onNodeWithText("Save").performClick()
        assertEquals(150.5f, prefs.getFloat("zoom_ceiling", 0f))
        assertEquals("100,30", prefs.getString("zoom_presets", null))
        onNodeWithText("150.5\u00d7").assertExists()
    }

    // The limit must lie from 100 to 999.9, so 99.9, 1000 and text are refused and 999.9 is
    // accepted. A preset of 0 or 1000, or the 100 already present, cannot be added. After 2, 3, 5,
    // 10 and 50 join the defaults 25 and 100, the list holds seven values and the new value 70 is
    // refused. Cancel writes neither key and leaves the readout at 100×.
    @Test fun editorRulesStopBadInput() = runComposeUiTest {
        startApp()
        buttonBeside("Zoom unlock").performClick()
        val ceiling = onNode(hasSetTextAction() and hasText("Zoom limit"))
        for (bad in listOf("99.9", "1000", "abc")) {
            ceiling.performTextReplacement(bad)
            onNodeWithText("Save").assertIsNotEnabled()
        }
        ceiling.performTextReplacement("999.9")
        onNodeWithText("Save").assertIsEnabled()
        val preset = onNode(hasSetTextAction() and hasText("Preset"))
        for (bad in listOf("0", "1000", "100")) {
            preset.performTextReplacement(bad)
            onNodeWithText("Add").assertIsNotEnabled()
        }
        for (value in listOf("2", "3", "5", "10", "50")) {
            preset.performTextReplacement(value)
            onNodeWithText("Add").performClick()
        }
        preset.performTextReplacement("70")
        onNodeWithText("Add").assertIsNotEnabled()
        onNodeWithText("Cancel").performClick()
        assertFalse(prefs.contains("zoom_ceiling"))
        assertFalse(prefs.contains("zoom_presets"))
        onNodeWithText("100\u00d7").assertExists()
    }

    // waitForIdle lets the flags screen's BackHandler register before the first back press, which
    // it consumes to go home; the second press finds no enabled callback and finishes the
    // activity.
    @Test fun systemBackLeavesFlagsScreenThenFinishes() = runComposeUiTest {
        val controller = startApp()
        onNodeWithText("Browse all support flags and override them").performClick()
        waitForIdle()
        controller.get().onBackPressed()
        onNodeWithText("S25 CAMERA MOD").assertExists()
        assertFalse(controller.get().isFinishing)
        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
    }
}
