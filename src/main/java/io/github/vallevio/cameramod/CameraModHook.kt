/*
 * Xposed calls this entry point for each loaded package, and it acts only when the package is
 * TARGET_PACKAGE. It then passes the app's class loader to each feature object's install, one
 * after another. Each install runs inside the local install wrapper, so one that throws is logged
 * and skipped while the later ones are still attempted. Every feature object logs through the
 * companion's log, so all output shares one prefix.
 */
package io.github.vallevio.cameramod

import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import io.github.vallevio.cameramod.feature.FeatureMaps
import io.github.vallevio.cameramod.feature.PhotoResolutions
import io.github.vallevio.cameramod.feature.SettingsKeyFallback
import io.github.vallevio.cameramod.feature.StockFlagsReporter
import io.github.vallevio.cameramod.feature.SupportFlags
import io.github.vallevio.cameramod.feature.VideoZoomUnlock
import io.github.vallevio.cameramod.feature.ZoomPresets
import io.github.vallevio.cameramod.feature.ZoomReadoutFix
import io.github.vallevio.cameramod.feature.ZoomSliderFix

class CameraModHook : IXposedHookLoadPackage {

    /**
     * Catches Throwable rather than Exception, so linkage and class-loading errors are also logged
     * with the hook's name and full stack trace instead of ending handleLoadPackage.
     */
    private fun install(name: String, block: () -> Unit) {
        try { block() } catch (e: Throwable) { log("$name hook installation failed: ${e.stackTraceToString()}") }
    }

    override fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam) {
        // Any other package returns here before any hook is installed or anything is logged.
        if (lpparam.packageName != TARGET_PACKAGE) return
        log("Loaded in ${lpparam.processName}")

        // Each call is wrapped on its own: if this one fails, the stock flag report and every hook
        // below it are still attempted.
        install("support flags") { SupportFlags.install(lpparam.classLoader) }
        install("stock flag report") { StockFlagsReporter.install(lpparam.classLoader) }
        install("settings key fallback") { SettingsKeyFallback.install(lpparam.classLoader) }
        install("resolution fallback") { PhotoResolutions.install(lpparam.classLoader) }
        install("feature maps") { FeatureMaps.install(lpparam.classLoader) }
        install("zoom readout") { ZoomReadoutFix.install(lpparam.classLoader) }
        install("zoom") { VideoZoomUnlock.install(lpparam.classLoader) }
        install("zoom presets") { ZoomPresets.install(lpparam.classLoader) }
        install("zoom slider") { ZoomSliderFix.install(lpparam.classLoader) }
    }

    companion object {
        const val TARGET_PACKAGE = "com.sec.android.app.camera"
        private const val LOG_PREFIX = "[S25CameraMod]"

        /**
         * The fixed prefix lets this module's lines be filtered out of the shared Xposed log.
         */
        fun log(message: String) {
            XposedBridge.log("$LOG_PREFIX $message")
        }
    }
}
