package io.github.vallevio.cameramod.feature

import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import app.flags.SettingsCache
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the settings key lookup `sc.b0.h` return the enum's `INVALID` member for the `view_mode`
 * key while the local `SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN` override is enabled.
 *
 * Every other key, and `view_mode` while the flag is off, takes the stock path untouched.
 */
object SettingsKeyFallback {

    /** Stock method `sc.b0.h(String)` that maps a settings key to an enum value. */
    private const val SETTINGS_CLASS = "sc.b0"
    private const val LOOKUP_METHOD = "h"

    /** Settings key handled by the fallback. */
    private const val VIEW_MODE_KEY = "view_mode"

    /** Override flag that enables the fallback. */
    private const val PREVIEW_FIT_FLAG = "SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN"

    /**
     * Keys already logged, so the hook writes its log line once per key per process rather than on
     * every lookup.
     */
    private val logged = ConcurrentHashMap.newKeySet<String>()

    /**
     * Resolve `sc.b0.h` reflectively. Returns null if the class or method cannot be found;
     * a failure is logged.
     */
    private fun findLookup(loader: ClassLoader): Method? = runCatching {
        // Passing false for initialize resolves the class without running its static initializers.
        // The method is matched by shape (one String parameter, enum return) as well as by name.
        Class.forName(SETTINGS_CLASS, false, loader).declaredMethods.firstOrNull {
            it.name == LOOKUP_METHOD &&
                it.parameterCount == 1 &&
                it.parameterTypes[0] == String::class.java &&
                it.returnType.isEnum
        }
    }.onFailure { CameraModHook.log("Settings key lookup failed (${it.javaClass.simpleName}: ${it.message})") }
        .getOrNull()

    fun install(loader: ClassLoader) {
        val method = findLookup(loader) ?: run {
            CameraModHook.log("sc.b0.h not found; view_mode fallback unavailable")
            return
        }

        val invalid = method.returnType.enumConstants
            ?.firstOrNull { (it as? Enum<*>)?.name == "INVALID" }
        // Without an INVALID constant there is nothing to return, so the method is left unhooked.
        if (invalid == null) {
            CameraModHook.log("${method.returnType.name}.INVALID not found; view_mode fallback unavailable")
            return
        }

        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun beforeHookedMethod(param: MethodHookParam) {
                // A missing or non-String first argument leaves the stock lookup untouched.
                val key = param.args.getOrNull(0) as? String ?: return
                if (key != VIEW_MODE_KEY) return

                val overrides = SettingsCache.getOverrides()
                // A missing or null override counts as off. Setting the result in a before-hook
                // skips the stock method entirely.
                if (overrides[PREVIEW_FIT_FLAG] != true) return

                // Return the INVALID constant instead of the stock lookup result.
                param.result = invalid
                // add returns true only the first time, so the log line appears once.
                if (logged.add(key)) CameraModHook.log("Settings key fallback: $key -> INVALID")
            }
        })

        CameraModHook.log("Settings key fallback installed")
    }
}
