/*
 * Builds MainActivity through its lifecycle with Robolectric, renders its compose scene to
 * target/app-home.png, and prints every text in each semantics tree. It asserts nothing, so only
 * an exception fails it.
 */
package io.github.vallevio.cameramod

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Starts the settings app as Android does, saves its first screen as a PNG and prints its texts. */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    /**
     * Collects depth-first: a parent "A" with a child "B" gives [A, B].
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scene = activity.composeScene as ImageComposeScene
        val png = File("target/app-home.png").absoluteFile
        // Renders one frame at 16 ms of nanosecond time; the !! throws if PNG encoding yields
        // null.
        png.writeBytes(scene.render(16_000_000L).encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("Home screen: $png")
        // Each semantics owner, such as a popup, has its own root, so all of them are walked.
        scene.semanticsOwners.forEach { owner -> texts(owner.rootSemanticsNode).forEach { println("  $it") } }
        scene.close()
    }
}
