// Stand-in for androidx.activity.compose (not served here): setContent composes off-screen with Compose for Desktop; BackHandler.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density

/** Lets a test take the content instead of the off-screen scene (e.g. a Compose UI test's setContent). */
object ComposeHost {
    @JvmStatic var override: ((ComponentActivity, @Composable () -> Unit) -> Unit)? = null
    @JvmStatic var width = 480
    @JvmStatic var height = 1000
}

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val activity = this
    val wrapped: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides activity) { content() }
    }
    val hook = ComposeHost.override
    if (hook != null) { hook(activity, wrapped); return }
    composeScene = ImageComposeScene(
        width = ComposeHost.width, height = ComposeHost.height, density = Density(1f), content = wrapped
    )
}

/** While [enabled], the activity's back press calls [onBack] instead of finishing. */
@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val callback = remember { ComponentActivity.BackCallback(enabled, onBack) }
    SideEffect {
        callback.enabled = enabled
        callback.onBack = onBack
    }
    DisposableEffect(activity) {
        activity.backCallbacks.add(callback)
        onDispose { activity.backCallbacks.remove(callback) }
    }
}
