/*
 * Writes each message to the Xposed framework log behind a fixed tag.
 */
package app.camera

import de.robv.android.xposed.XposedBridge

internal object ModLog {
    fun log(message: String) {
        XposedBridge.log("[S25CameraMod] $message")
    }
}
