// Stand-in for androidx.activity (not served here): the activity Compose content is set on, and its back handling.
package androidx.activity

import android.app.Activity

open class ComponentActivity : Activity() {
    /** The off-screen scene the stand-in setContent composes into (null when a test host took the content). */
    @JvmField var composeScene: Any? = null

    /** Back callbacks registered by BackHandler, latest last. */
    val backCallbacks = ArrayList<BackCallback>()

    class BackCallback(var enabled: Boolean, var onBack: () -> Unit)

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        val callback = backCallbacks.lastOrNull { it.enabled }
        if (callback != null) callback.onBack() else @Suppress("DEPRECATION") super.onBackPressed()
    }
}

/** Lets the content draw behind the system bars. */
fun ComponentActivity.enableEdgeToEdge() {
    window.setDecorFitsSystemWindows(false)
}
