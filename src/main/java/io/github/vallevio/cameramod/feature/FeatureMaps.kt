/*
 * After the map getter returns, the hook takes the name of the enum argument and asks changeFor
 * whether that map gets extra entries. If it does, the result is replaced by a new HashMap holding
 * the stock entries plus the added ones. changeFor reads the flags from SettingsCache on every
 * call instead of keeping them here. MapChange holds both the entries and a label used only for
 * logging, and loggedMaps limits logging to one line per rewritten map name.
 */
package io.github.vallevio.cameramod.feature

import app.flags.Feature
import app.flags.SettingsCache
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Modifier

/**
 * Hooks e5.g.n, the camera's feature-map getter keyed by an e5.l enum, and adds entries to selected maps when the
 * matching flag is enabled.
 */
object FeatureMaps {

    private const val MAP_GETTER_CLASS = "e5.g"
    private const val MAP_GETTER_METHOD = "n"
    private const val MAP_PARAM_TYPE = "e5.l"

    private const val DUAL_RECORDING_FLAG = "SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE"
    private const val DUAL_RECORDING_V2_MAP = "SHOOTING_MODE_DUAL_RECORDING_V2"
    private const val HDR_VIDEO_FLAG = "SUPPORT_HDR_VIDEOS_MENU"
    private const val HIGH_RES_VIDEO_PREFIX = "BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_7680X"

    /** 4K 60fps maps that get super-vdis when SUPER_STEADY_4K60 is supported. */
    private val superSteadyMaps = setOf(
        "BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X2160_60FPS",
        "BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1644_60FPS",
        "BACK_CAMCORDER_RESOLUTION_FEATURE_MAP_3840X1648_60FPS",
    )

    /** Picks the change for the given map name, or null to leave the map as it is. */
    private fun changeFor(map: String): MapChange? {
        // A flag that is absent gives null, and null fails each == true test just as false does.
        val flags = SettingsCache.getOverrides()

        // The first match wins, and a name can match at most one test: the 7680X prefix never
        // matches superSteadyMaps, whose names contain 3840X, and the dual-recording name starts
        // with SHOOTING_MODE.
        if (map == DUAL_RECORDING_V2_MAP && flags[DUAL_RECORDING_FLAG] == true) {
            return MapChange.Put(mapOf("enable" to "true"), DUAL_RECORDING_FLAG)
        }

        if (map.startsWith(HIGH_RES_VIDEO_PREFIX) && flags[HDR_VIDEO_FLAG] == true) {
            return MapChange.Put(mapOf("hdr10" to "true", "hlg" to "true"), HDR_VIDEO_FLAG)
        }

        // Unlike the two checks above, this one asks SettingsCache.isSupported with the Feature
        // enum and takes its label from the enum's flagName.
        return if (map in superSteadyMaps && SettingsCache.isSupported(Feature.SUPER_STEADY_4K60)) {
            MapChange.Put(mapOf("super-vdis" to "true"), Feature.SUPER_STEADY_4K60.flagName)
        } else {
            null
        }
    }

    sealed class MapChange(val label: String) {
        abstract fun applyTo(map: HashMap<Any?, Any?>)

        class Put(val entries: Map<String, String>, label: String) : MapChange(label) {
            override fun applyTo(map: HashMap<Any?, Any?>) {
                // Existing keys are overwritten, so a stock "enable" of "false" becomes "true".
                entries.forEach { (key, value) -> map[key] = value }
            }
        }
    }

    /**
     * A concurrent key set keeps add atomic; add returns true only the first time a name is seen.
     */
    private val loggedMaps = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    private fun findMapGetter(cl: ClassLoader): java.lang.reflect.Method? {
        return try {
            // With initialize set to false, the class is loaded without running its static
            // initializers.
            val cls = Class.forName(MAP_GETTER_CLASS, false, cl)
            // Checking the static modifier, the Map return type, the single parameter and that
            // parameter's class name picks one method even if others share its name; with no match
            // the result is null.
            cls.declaredMethods.firstOrNull {
                it.name == MAP_GETTER_METHOD && Modifier.isStatic(it.modifiers) &&
                    Map::class.java.isAssignableFrom(it.returnType) && it.parameterCount == 1 &&
                    it.parameterTypes[0].name == MAP_PARAM_TYPE
            }
        } catch (t: Throwable) {
            // A missing class or a reflection error ends as null, which install handles the same
            // way as finding no method.
            CameraModHook.log("Feature-map lookup failed (${t.javaClass.simpleName}: ${t.message})")
            null
        }
    }

    fun install(classLoader: ClassLoader) {
        val m = findMapGetter(classLoader) ?: run { CameraModHook.log("e5.g.n not found; maps unchanged"); return }

        XposedBridge.hookMethod(m, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                // A missing or non-enum first argument leaves the stock result unchanged.
                val enum = param.args.elementAtOrNull(0) as? Enum<*> ?: return
                val name = enum.name
                val change = changeFor(name) ?: return

                // A null or non-Map result is passed through unchanged, even when a change was
                // picked.
                val map = param.result as? Map<*, *> ?: return

                // Work on a copy so the stock map stays untouched.
                val copy = HashMap<Any?, Any?>(map.size)
                // Copying entry by entry keeps null keys and values, and the copy is rebuilt on
                // every call, so added entries never build up.
                map.forEach { (key, value) -> copy[key] = value }
                change.applyTo(copy)
                param.result = copy
                if (loggedMaps.add(name)) CameraModHook.log("Rewrote $name (${change.label})")
            }
        })
        CameraModHook.log("Feature-map overrides installed")
    }
}
