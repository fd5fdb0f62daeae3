/*
 * Replaces the camera app's max-zoom answers with the configured ceiling and hooks two methods:
 * one returns a float ceiling per camera mode and one returns an integer multi-scan ceiling. Each
 * target is found first by a DexKit search for a method that uses a known log string, then by a
 * fixed class-and-signature scan. When the float method is called, the hook maps the mode enum to
 * a feature flag, checks that flag, confirms the back camera through a reflected capability object
 * and returns the ceiling without running the original. Reflected fields and methods are cached in
 * volatile fields, and concurrent key sets make each log message appear once.
 */
package io.github.vallevio.cameramod.feature

import android.hardware.camera2.CameraCharacteristics
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import app.flags.Feature
import app.flags.SettingsCache
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import org.luckypray.dexkit.DexKitBridge

/**
 * Raises the back camera's max-zoom ceiling to the configured value for each
 * camera mode that is opted in, and does the same for the multi-recording
 * multi-scan ceiling. The front camera is left alone.
 */
object VideoZoomUnlock {

    // Names and strings used to locate the hooked method and the capability field.
    private const val MAX_ZOOM_ERROR = "Not supported maximum digital zoom : "
    /**
     * capabilityOf matches fields by this type name rather than by field name.
     */
    private const val CAM_CAPABILITY = "com.samsung.android.camera.core2.CamCapability"

    // Reflection lookups, resolved once and cached.
    @Volatile private var capabilityField: Field? = null
    /**
     * Set only by capabilityOf, in the same step that caches capabilityField. While it is null,
     * isBackCamera skips the facing check.
     */
    @Volatile private var facingMethod: Method? = null
    @Volatile private var cameraIdMethod: Method? = null

    /**
     * Holds the keys logOnce has already used, so hook threads share one record of logged
     * messages.
     */
    private val loggedFailures: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile private var installed = false

    /** Feature/mode pairs whose ceiling has already been logged. */
    internal val loggedZoomTypes: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The configured ceiling (100x if unset), capped at 100x while the zoom
     * readout fix is not installed; null if it is not positive.
     */
    private fun effectiveCeiling(): Float? {
        // The settings are reloaded on every query, so a changed ceiling applies without
        // reinstalling the hooks.
        SettingsCache.loadSettings()

        var ceiling = SettingsCache.cachedZoomCeiling ?: 100f
        // A setting of 150 becomes 100 while ZoomReadoutFix is not installed, and stays 150 once
        // it is.
        if (ceiling > 100f && !ZoomReadoutFix.installed) {
            logOnce(
                "readout-missing",
                "Zoom readout fix unavailable; capping the ceiling at 100x",
            )
            ceiling = 100f
        }
        // A ceiling of 0 or less gives null, and callers then return early and keep the app's own
        // value.
        return ceiling.takeIf { it > 0f }
    }

    /**
     * Name-and-signature scan of `u8.e`, used when DexKit does not find the
     * max-zoom method.
     */
    private fun fallbackLookup(classLoader: ClassLoader): Method? = runCatching {
        // Passing false loads the class without running its static initialisers. The first
        // declared method that matches wins.
        Class.forName("u8.e", false, classLoader).declaredMethods.firstOrNull {
            it.name == "f" &&
                it.returnType == java.lang.Float.TYPE &&
                it.parameterCount == 2 &&
                it.parameterTypes[0].isEnum &&
                it.parameterTypes[1].name == "l9.a2"
        }?.also { CameraModHook.log("Using fixed u8.e.f fallback for this Camera build") }
    }.getOrElse {
        CameraModHook.log("Symbol fallback failed: ${it.javaClass.simpleName}: ${it.message}")
        null
    }

    /**
     * The receiver is the mode enum's name. Any mode not listed gives null, and the hook leaves
     * that mode's ceiling alone.
     */
    private fun String.featureFor(resolution: Any?): Feature? = when (this) {
        "NORMAL", "VIDEO", "PORTRAIT_VIDEO", "LENS_PHYSICAL" -> Feature.ZOOM
        "HYPER_LAPSE" -> Feature.HYPER_LAPSE_ZOOM
        // HIGH_RESOLUTION covers both 8K video and high-resolution stills.
        "HIGH_RESOLUTION" -> if (resolution.isHighResVideo()) Feature.ZOOM else Feature.HIGH_RES_STILL_ZOOM
        "FOOD" -> Feature.FOOD_ZOOM
        "NIGHT" -> Feature.NIGHT_ZOOM
        "MULTI_RECORDING" -> Feature.MULTI_RECORDING_ZOOM
        "PORTRAIT" -> Feature.PORTRAIT_ZOOM
        else -> null
    }

    /** 8K video resolutions are enum constants starting with this prefix. */
    private fun Any?.isHighResVideo(): Boolean =
        this is Enum<*> && name.startsWith(HIGH_RES_VIDEO_PREFIX)

    /**
     * Takes the DexKit result when there is one and otherwise falls back to the fixed symbol scan.
     */
    private fun findMaxZoomMethod(classLoader: ClassLoader): Method? {
        val byDexKit = runCatching {
            System.loadLibrary("dexkit")
            // The Method instance is resolved inside use, before the bridge is closed.
            DexKitBridge.create(classLoader, true).use { bridge ->
                bridge.findMethod {
                    matcher {
                        returnType = "float"
                        paramCount = 2
                        usingStrings(MAX_ZOOM_ERROR)
                    }
                }.singleOrNull()?.getMethodInstance(classLoader)
            }
        }.getOrElse { throwable ->
            CameraModHook.log(
                "DexKit lookup failed (${throwable.javaClass.simpleName}: ${throwable.message}); " +
                    "using symbol fallback",
            )
            null
        }

        return byDexKit ?: fallbackLookup(classLoader)
    }

    /**
     * Works like capabilityOf, but looks for the SETTINGS_CLASS field and logs nothing when it
     * finds none.
     */
    private fun settingsOf(target: Any): Any? {
        // Once cached, the field is read from every later target, and a null value is returned as
        // it is.
        multiScanSettingsField?.let {
            it.isAccessible = true
            return it.get(target)
        }
        var type: Class<*>? = target.javaClass
        // Walks up the superclass chain and stops before Object.
        while (type != null && type != Any::class.java) {
            val field = type.declaredFields.firstOrNull { it.type.name == SETTINGS_CLASS }
            if (field != null) {
                field.isAccessible = true
                val settings = field.get(target)
                if (settings != null) {
                    multiScanSettingsField = field
                    return settings
                }
            }
            type = type.superclass
        }
        return null
    }

    private fun isMultiScanMode(target: Any): Boolean = runCatching {
        val settings = settingsOf(target) ?: return false
        // The parameterless boolean method K is looked up once and cached. If the settings class
        // has no such method, the mode counts as not multi-scan.
        val method = multiScanModeMethod ?: settings.javaClass.methods
            .firstOrNull { it.name == "K" && it.parameterCount == 0 && it.returnType == java.lang.Boolean.TYPE }
            ?.also { multiScanModeMethod = it } ?: return false
        // Comparing with == true turns a null or non-Boolean result into false.
        method.invoke(settings) == true
    }.getOrElse {
        // Keep the stock ceiling rather than guess at the multi-scan state.
        logOnce(
            "multi-scan-check",
            "Multi-scan mode check failed (${it.javaClass.simpleName}: ${it.message}); leaving stock ceiling",
        )
        false
    }

    private fun installMultiScanOverride(classLoader: ClassLoader) {
        val method = findMultiScanMethod(classLoader)
        if (method == null) {
            CameraModHook.log("Multi-recording max-zoom method not found; leaving 19.9x/9.9x")
            return
        }
        // The hook runs after the original method and overwrites its result only when every check
        // below passes.
        XposedBridge.hookMethod(
            method,
            object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam) {
                    // The checks go from the feature flag, to a present instance, to multi-scan
                    // mode, to a positive ceiling. If any one fails, the original result stands.
                    if (!SettingsCache.isFeatureEnabled(Feature.MULTI_RECORDING_ZOOM)) return
                    val target = param.thisObject ?: return
                    if (!isMultiScanMode(target)) return
                    val ceiling = effectiveCeiling() ?: return
                    // The integer result is the ceiling times 1000, rounded: a ceiling of 12.5
                    // gives 12500.
                    param.result = (ceiling * 1000f).roundToInt()
                    // compareAndSet lets only the first override write a log line.
                    if (multiScanLogged.compareAndSet(false, true)) {
                        CameraModHook.log("Multi-scan max query -> ${ceiling}x (multi_recording_zoom)")
                    }
                }
            },
        )
        CameraModHook.log("Hooking ${method.declaringClass.name}.${method.name} -> multi-scan ceiling override")
    }

    /**
     * Finds the CamCapability field by its type along the target's class
     * hierarchy and caches it together with its facing and camera-id accessors.
     * Logs once if no such field holds a value.
     */
    private fun capabilityOf(target: Any): Any? {
        // The cached field is reused for every later target.
        capabilityField?.let {
            it.isAccessible = true
            return it.get(target)
        }
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            val field = type.declaredFields.firstOrNull { it.type.name == CAM_CAPABILITY }
            if (field != null) {
                field.isAccessible = true
                val capability = field.get(target)
                if (capability != null) {
                    capabilityField = field
                    facingMethod = capability.javaClass.getMethod("d")
                    cameraIdMethod = capability.javaClass.getMethod("a")
                    return capability
                }
            }
            type = type.superclass
        }
        logOnce("capability-missing", "CamCapability field not found on ${target.javaClass.name}")
        return null
    }

    /**
     * Checks the lens facing first, then whether the camera id is "0". False
     * without a target or capability; when neither answer is available, or the
     * check fails, the camera is treated as the back one.
     */
    private fun isBackCamera(target: Any?): Boolean {
        if (target == null) return false
        return runCatching {
            // Because runCatching is inline, this return leaves isBackCamera with false.
            val capability = capabilityOf(target) ?: return false
            val facing = facingMethod?.invoke(capability)
            // An integer facing settles the question, so the camera id is read only when the
            // facing is not an Int.
            if (facing is Int) return facing == CameraCharacteristics.LENS_FACING_BACK

            val cameraId = cameraIdMethod?.invoke(capability)
            // A String id counts as the back camera only when it equals "0".
            if (cameraId is String) return cameraId == "0"

            logOnce("facing-null", "CamCapability facing and camera id are both unavailable; hooking anyway")
            true
        }.getOrElse {
            logOnce("facing-error", "Back-camera check failed (${it.javaClass.simpleName}: ${it.message}); hooking anyway")
            true
        }
    }

    private fun logOnce(key: String, message: String) {
        // add returns false for a key already present, so each key logs once.
        if (loggedFailures.add(key)) CameraModHook.log(message)
    }

    fun install(classLoader: ClassLoader) {
        // Set only after the max-zoom method is found, so a failed lookup lets a later call try
        // again.
        if (installed) return

        val method = findMaxZoomMethod(classLoader)
        if (method == null) {
            CameraModHook.log("Max-zoom method not found; no zoom hook installed")
        } else {
            installed = true
            CameraModHook.log(
                "Hooking ${method.declaringClass.name}.${method.name} " +
                    "(${method.parameterTypes.joinToString { it.simpleName }}) -> configured ceiling",
            )
            XposedBridge.hookMethod(
                method,
                object : XC_MethodHook() {
                    override fun beforeHookedMethod(param: MethodHookParam) {
                        // A missing or non-enum first argument leaves the call untouched. Setting
                        // param.result in a before-hook skips the original method.
                        val mode = (param.args.getOrNull(0) as? Enum<*>)?.name ?: return
                        // The second argument is passed on only so HIGH_RESOLUTION can tell video
                        // from stills.
                        val feature = mode.featureFor(param.args.getOrNull(1)) ?: return
                        val key = feature.key
                        // Per-mode opt-in.
                        if (!SettingsCache.isFeatureEnabled(feature)) {
                            // The log key is per feature, so a disabled feature logs once however
                            // many modes map to it.
                            logOnce("zoom-disabled-$key",
                                "${feature.label} is off; leaving stock ceiling for $mode")
                            return
                        }

                        // A front camera, or a missing capability, keeps the stock ceiling.
                        if (!isBackCamera(param.thisObject)) return
                        val ceiling = effectiveCeiling() ?: return
                        param.result = ceiling

                        // Logs once per feature-and-mode pair. For example, ZOOM under both VIDEO
                        // and NORMAL logs twice.
                        if (loggedZoomTypes.add("$key:$mode")) {
                            CameraModHook.log("Back-camera $mode max query -> ${ceiling}x ($key)")
                        }
                    }
                },
            )
        }

        // The multi-scan hook is tried whether or not the float hook was installed.
        installMultiScanOverride(classLoader)
        if (installed) {
            CameraModHook.log("Back-camera zoom hooks ready (master switch plus per-mode opt-ins)")
        }
    }

    /**
     * Checked against the resolution enum name by isHighResVideo.
     */
    private const val HIGH_RES_VIDEO_PREFIX = "RESOLUTION_7680X"

    private const val MULTI_SCAN_ERROR =
        "getMaxZoomLevel : maximum zoom level set because multi scan mode is running. maxZoomLevel ="

    /**
     * settingsOf looks for a field declared with this type name.
     */
    private const val SETTINGS_CLASS = "vc.j"

    /**
     * Cached by isMultiScanMode after its first successful lookup.
     */
    @Volatile private var multiScanModeMethod: Method? = null

    /**
     * Cached by settingsOf once the field holds a non-null value.
     */
    @Volatile private var multiScanSettingsField: Field? = null

    /**
     * Starts false and becomes true at the first multi-scan override.
     */
    private val multiScanLogged = AtomicBoolean(false)

    /**
     * Follows the same two steps as findMaxZoomMethod, but matches an int return and a single
     * parameter.
     */
    private fun findMultiScanMethod(classLoader: ClassLoader): Method? {
        val byDexKit = runCatching {
            System.loadLibrary("dexkit")
            DexKitBridge.create(classLoader, true).use { bridge ->
                bridge.findMethod {
                    matcher {
                        returnType = "int"
                        paramCount = 1
                        usingStrings(MULTI_SCAN_ERROR)
                    }
                }.singleOrNull()?.getMethodInstance(classLoader)
            }
        }.getOrElse { throwable ->
            CameraModHook.log("DexKit multi-scan lookup failed (${throwable.javaClass.simpleName}: ${throwable.message}); using symbol fallback")
            null
        }
        // Name-and-signature scan of `p8.n1` when DexKit finds nothing.
        return byDexKit ?: runCatching {
            // The class is loaded without being initialised, and the first method named a that
            // returns int and takes one enum parameter is used.
            Class.forName("p8.n1", false, classLoader).declaredMethods.firstOrNull {
                it.name == "a" &&
                    it.returnType == java.lang.Integer.TYPE &&
                    it.parameterCount == 1 &&
                    it.parameterTypes[0].isEnum
            }?.also { CameraModHook.log("Using fixed p8.n1.a fallback for this Camera build") }
        }.getOrElse { throwable ->
            CameraModHook.log("Multi-scan symbol fallback failed: ${throwable.javaClass.simpleName}: ${throwable.message}")
            null
        }
    }
}
