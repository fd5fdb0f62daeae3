package io.github.vallevio.cameramod.feature

import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import app.flags.SettingsCache
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

/**
 * Hooks Camera's flag lookup `e5.g.o(e5.d) -> boolean` and replaces its result with the value from
 * the local override map when one is set for that flag and differs from the stock result.
 *
 * Flags without an override keep the stock value, so a partial override set is safe. If the
 * class or method is not found, the hook is not installed and this is logged.
 */
object SupportFlags {

    /** Stock method `e5.g.o(e5.d) -> boolean`. */
    private const val FLAG_GETTER_CLASS = "e5.g"
    private const val FLAG_GETTER_METHOD = "o"

    /** Parameter type of the flag getter, matched by class name. */
    private const val FLAG_PARAM_TYPE = "e5.d"

    /**
     * Keyed by "name=value", so a flag is logged again if its override value changes.
     */
    private val loggedFlags = ConcurrentHashMap.newKeySet<String>()

    private fun findFlagGetter(loader: ClassLoader): Method? = runCatching {
        // The class is resolved without initialisation. The parameter type is matched by class
        // name because e5.d is only reachable through the app's loader.
        Class.forName(FLAG_GETTER_CLASS, false, loader).declaredMethods.firstOrNull {
            it.name == FLAG_GETTER_METHOD &&
                Modifier.isStatic(it.modifiers) &&
                it.returnType == Boolean::class.javaPrimitiveType &&
                it.parameterCount == 1 &&
                it.parameterTypes[0].name == FLAG_PARAM_TYPE
        }
    }.onFailure { CameraModHook.log("Support-flag lookup failed (${it.javaClass.simpleName}: ${it.message})") }
        .getOrNull()

    fun install(loader: ClassLoader) {
        val method = findFlagGetter(loader) ?: run {
            CameraModHook.log("e5.g.o not found; flags unchanged")
            return
        }

        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                // A null or non-enum argument leaves the stock result.
                val flag = param.args.getOrNull(0) as? Enum<*> ?: return
                val name = flag.name
                val overrides = SettingsCache.getOverrides()
                // Flags absent from the override map keep their stock value.
                val override = overrides[name] ?: return

                val actual = param.result as? Boolean
                // A null result or an override equal to the stock value leaves the call untouched.
                // Logging then happens only for real changes.
                if (actual == null || actual == override) return

                param.result = override
                if (loggedFlags.add("$name=$override")) {
                    CameraModHook.log("Flag override $name -> $override")
                }
            }
        })

        CameraModHook.log("Support-flag override hook installed")
    }
}
