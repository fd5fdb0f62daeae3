/*
 * After the resolution getter returns, the hook keeps any non-empty stock string. Otherwise it
 * looks up the enum argument's name in two fixed tables. The back medium table is used only if
 * either medium flag is set, and the front table only if the front high-resolution flag is set.
 * The flags are read from SettingsCache on each call. A filled value replaces the result and is
 * logged once per key through loggedKeys.
 */
package io.github.vallevio.cameramod.feature

import app.flags.SettingsCache
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Modifier

/**
 * Fills in photo resolutions when `e5.g.m()` returns nothing for a key: medium back resolutions and front
 * resolutions, each gated by its support flags.
 */
object PhotoResolutions {

    private const val GETTER_CLASS = "e5.g"
    private const val GETTER_METHOD = "m"
    private const val RESOLUTION_TYPE = "e5.n"

    /** Back-camera medium resolution sizes. */
    private val mediumResolution = mapOf(
        "BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION" to "5712x4284",
        "BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9" to "5712x3212",
        "BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1" to "4272x4272",
        "BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO" to "5712x2636",
    )

    /** Front-camera resolution sizes. */
    private val frontResolution = mapOf(
        "FRONT_CAMERA_RESOLUTION_4BY3" to "4000x3000",
        "FRONT_CAMERA_RESOLUTION_4BY3_LARGE" to "4000x3000",
        "FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION" to "4000x3000",
        "FRONT_CAMERA_RESOLUTION_16BY9" to "4000x2252",
        "FRONT_CAMERA_RESOLUTION_16BY9_LARGE" to "4000x2252",
        "FRONT_CAMERA_RESOLUTION_1BY1" to "2992x2992",
        "FRONT_CAMERA_RESOLUTION_1BY1_LARGE" to "2992x2992",
        "FRONT_CAMERA_RESOLUTION_FULL_RATIO" to "4000x1848",
    )

    /**
     * Either of the first two flags enables the whole mediumResolution table.
     */
    private const val MEDIUM_RESOLUTION_FLAG = "SUPPORT_BACK_MEDIUM_RESOLUTION"
    private const val PORTRAIT_MEDIUM_RESOLUTION_FLAG = "SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION"
    private const val FRONT_HIGH_RESOLUTION_FLAG = "SUPPORT_FRONT_HIGH_RESOLUTION"

    private val loggedKeys = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    private fun findResolutionGetter(cl: ClassLoader): java.lang.reflect.Method? {
        return try {
            val cls = Class.forName(GETTER_CLASS, false, cl)
            cls.declaredMethods.firstOrNull {
                // Requires an exact String return type, unlike FeatureMaps, which accepts any Map
                // subtype.
                it.name == GETTER_METHOD && Modifier.isStatic(it.modifiers) &&
                    it.returnType == String::class.java && it.parameterCount == 1 &&
                    it.parameterTypes[0].name == RESOLUTION_TYPE
            }
        } catch (t: Throwable) {
            CameraModHook.log("Resolution fallback lookup failed (${t.javaClass.simpleName}: ${t.message})")
            null
        }
    }

    fun install(classLoader: ClassLoader) {
        val getter = findResolutionGetter(classLoader) ?: run {
            CameraModHook.log("e5.g.m not found; resolution fallback unavailable")
            return
        }

        XposedBridge.hookMethod(getter, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                // With no enum argument there is no key, so the stock result stays.
                val key = (param.args.elementAtOrNull(0) as? Enum<*>)?.name ?: return
                val stock = param.result as? String
                // Only a null or empty stock result gets a fallback; any non-empty stock string
                // always wins.
                if (stock != null && stock.isNotEmpty()) return

                val flags = SettingsCache.getOverrides()
                val mediumSupported = flags.get(MEDIUM_RESOLUTION_FLAG) == true ||
                    flags.get(PORTRAIT_MEDIUM_RESOLUTION_FLAG) == true
                val frontSupported = flags.get(FRONT_HIGH_RESOLUTION_FLAG) == true

                // Example: for FRONT_CAMERA_RESOLUTION_1BY1 the medium lookup is null, so with the
                // front flag true the value is "2992x2992". With that flag false the chain reaches
                // return and the empty stock result stands. A medium key whose flags are off also
                // falls through to return, because it is not in the front table.
                val value = mediumResolution[key]
                    ?.takeIf { mediumSupported }
                    ?: frontResolution[key]?.takeIf { frontSupported }
                    ?: return

                param.result = value
                // Only the first fallback per key is logged; later calls for that key still
                // replace the result.
                if (loggedKeys.add(key)) CameraModHook.log("Resolution fallback: $key -> $value")
            }
        })
        CameraModHook.log("Resolution fallback installed")
    }
}
