/*
 * Hooks three camera view classes through Xposed so their zoom readout can show values above 100x.
 * For each class, install loads it, collects its instance Integer-array fields and finds one
 * display method. It then hooks every constructor to pad those arrays once the object is built,
 * and hooks the method to check them before each call. If any array still has fewer than five
 * entries when a value past the threshold arrives, the argument is rewritten as a whole number.
 * installed is true only when all three classes were hooked, and the extended and fallback
 * messages are each logged at most once per process.
 */
package io.github.vallevio.cameramod.feature

import android.widget.TextView
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Array
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * Widens the camera's zoom readout arrays to five entries so values above 100x
 * fit. Short arrays are padded by repeating their last entry; while an array is
 * still too short, the readout falls back to a whole-number value.
 */
object ZoomReadoutFix {

    private const val REQUIRED_LENGTH = 5
    /**
     * Only rocker arguments strictly above this are touched; the rounding below treats 1000 units
     * as one whole step, so this sits at 100 steps.
     */
    private const val THRESHOLD_MILLI = 100_000

    private const val ROCKER_CLASS =
        "com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView"
    private const val LENS_TEXT_CLASS =
        "com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton"
    private const val LENS_SHORTCUT_CLASS =
        "com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutButton"

    @Volatile
    var installed: Boolean = false
        private set

    private val extendedLogged = AtomicBoolean(false)
    private val fallbackLogged = AtomicBoolean(false)

    fun install(classLoader: ClassLoader) {
        val rocker = installRocker(classLoader)
        val lensText = installLens(classLoader, LENS_TEXT_CLASS)
        val lensShortcut = installLens(classLoader, LENS_SHORTCUT_CLASS)
        // All three installers have already run before this check, so a failure in one does not
        // stop the others from placing their hooks.
        installed = rocker && lensText && lensShortcut
        if (installed) {
            CameraModHook.log("Zoom readout fix installed (5 characters, 3 views)")
        } else {
            CameraModHook.log("Zoom readout fix incomplete; ceiling capped at 100x")
        }
    }

    private fun installRocker(loader: ClassLoader): Boolean {
        val klass = load(loader, ROCKER_CLASS) ?: return false
        val fields = integerArrayFields(klass) ?: return false
        // The first declared method named f taking a single int is chosen; if none matches,
        // nothing is hooked for this class, not even its constructors.
        val method = klass.declaredMethods.firstOrNull {
            it.name == "f" && it.parameterCount == 1 && it.parameterTypes[0] == Int::class.javaPrimitiveType
        } ?: return false
        hookConstructors(klass, fields)
        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun beforeHookedMethod(param: MethodHookParam) {
                val milli = param.args.getOrNull(0) as? Int ?: return
                if (milli <= THRESHOLD_MILLI) return
                // Only when some array is still short is the argument rounded, for example 123456
                // becomes (123956 / 1000) * 1000 = 123000 and 123600 becomes 124000.
                if (!arraysReady(param.thisObject, fields)) {
                    // Round to the nearest whole zoom step
                    param.args[0] = ((milli + 500) / 1000) * 1000
                    logFallback()
                }
            }
        })
        return true
    }

    private fun installLens(loader: ClassLoader, name: String): Boolean {
        val klass = load(loader, name) ?: return false
        val fields = integerArrayFields(klass) ?: return false
        // The name is ignored: the first declared method taking (TextView, String) is chosen, and
        // its String argument is what gets rewritten below.
        val method = klass.declaredMethods.firstOrNull {
            it.parameterCount == 2 &&
                it.parameterTypes[0] == TextView::class.java &&
                it.parameterTypes[1] == String::class.java
        } ?: return false
        hookConstructors(klass, fields)
        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun beforeHookedMethod(param: MethodHookParam) {
                val value = param.args.getOrNull(1) as? String ?: return
                // Text of four characters or fewer already fits, so for example "99.5" passes
                // through unchanged.
                if (value.length <= 4) return
                if (arraysReady(param.thisObject, fields)) return
                // Example: "123.4" parses to 123.4 and becomes "123", while "150.6" becomes "151";
                // text that does not parse as a float is left as it is.
                val rewrite = value.toFloatOrNull()?.roundToInt()?.toString() ?: return
                param.args[1] = rewrite
                logFallback()
            }
        })
        return true
    }

    private fun hookConstructors(klass: Class<*>, fields: List<Field>) {
        XposedBridge.hookAllConstructors(klass, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                // This runs after each constructor finishes, so it replaces the arrays that the
                // constructor itself assigned.
                for (field in fields) extend(field, param.thisObject)
            }
        })
    }

    private fun integerArrayFields(klass: Class<*>): List<Field>? {
        // Only non-static fields typed as arrays of boxed Integer qualify; int[] fields are
        // excluded because their component type is the primitive int.
        val fields = klass.declaredFields.filter { field ->
            !Modifier.isStatic(field.modifiers) &&
                field.type.isArray &&
                field.type.componentType?.name == "java.lang.Integer"
        }
        // With fewer than two matching fields the class is treated as the wrong shape, and install
        // fails for this view.
        if (fields.size < 2) return null
        // Accessibility is set once here so that later get and set calls also work on private
        // fields.
        fields.forEach { it.isAccessible = true }
        return fields
    }

    private fun arraysReady(instance: Any?, fields: List<Field>): Boolean {
        // Without an instance the arrays cannot be checked, so the value is treated as not ready
        // and the fallback applies.
        if (instance == null) return false
        if (fields.isEmpty()) return true
        // A field that is null, unreadable or shorter than five counts as not ready, so a single
        // short array is enough to trigger the fallback.
        return fields.all { field ->
            runCatching { field.get(instance) }
                .getOrNull()
                ?.let { Array.getLength(it) >= REQUIRED_LENGTH } == true
        }
    }

    private fun extend(field: Field, instance: Any?) {
        if (instance == null) return
        try {
            val current = field.get(instance) ?: return
            val length = Array.getLength(current)
            // Empty arrays are skipped because they have no last entry to repeat; arrays of five
            // or more entries are kept as they are.
            if (length >= REQUIRED_LENGTH || length == 0) return
            val replacement = Array.newInstance(field.type.componentType!!, REQUIRED_LENGTH)
            for (index in 0 until length) Array.set(replacement, index, Array.get(current, index))
            // The last entry is repeated into the new slots, so for example [1, 2, 3] becomes [1,
            // 2, 3, 3, 3].
            val fill = Array.get(current, length - 1)
            for (index in length until REQUIRED_LENGTH) Array.set(replacement, index, fill)
            field.set(instance, replacement)
            if (extendedLogged.compareAndSet(false, true)) {
                CameraModHook.log("Zoom readout extended to 5 characters")
            }
        } catch (error: Throwable) {
            // Any reflection failure leaves the field unchanged and only reports that the fallback
            // is active.
            logFallback()
        }
    }

    private fun load(loader: ClassLoader, name: String): Class<*>? =
        runCatching { Class.forName(name, false, loader) }.getOrElse {
            CameraModHook.log("Zoom readout view missing: $name")
            null
        }

    private fun logFallback() {
        if (fallbackLogged.compareAndSet(false, true)) {
            CameraModHook.log("Zoom readout fallback active (integer display above 100x)")
        }
    }
}
