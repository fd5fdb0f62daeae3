/*
 * Reads the Camera app's boolean flag map out of whatever the static factory returns, then sends
 * it to the module's settings provider as JSON, along with the app version and a timestamp.
 * install finds the factory and hooks it, and the after-hook claims the report through an atomic
 * flag. Only the first successful pass per process does the work. report clears that flag whenever
 * it finds nothing usable, so a later factory call tries again. findBooleanFlagMap searches two
 * levels of fields: an e5.f object held by the result, then a map inside it.
 */
package io.github.vallevio.cameramod.feature

import android.app.AndroidAppHelper
import android.content.Context
import app.flags.SettingsCache
import android.os.Bundle
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Reports the Camera app's stock flag values and its version through the module's settings
 * provider, once per process.
 *
 * The values are read reflectively from the object returned by the static factory `e5.g.q()`.
 */
object StockFlagsReporter {

    private const val CONFIG_CLASS = "e5.g"
    private const val CONFIG_FACTORY = "q"
    /**
     * Set once a report is claimed; a thrown failure, or a factory result with no flags yet, clears
     * it again.
     */
    private val reported = AtomicBoolean(false)

    fun install(loader: ClassLoader) {
        val method = runCatching {
            Class.forName(CONFIG_CLASS, false, loader).declaredMethods.firstOrNull {
                it.name == CONFIG_FACTORY &&
                    Modifier.isStatic(it.modifiers) &&
                    it.parameterCount == 0
            }
        }.onFailure { CameraModHook.log("Stock-flag factory lookup failed (${it.javaClass.simpleName}: ${it.message})") }
            .getOrNull() ?: run {
            CameraModHook.log("e5.g.q not found; stock flags not reported")
            return
        }

        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                // compareAndSet lets exactly one of several racing calls through; the others
                // return at once without reading anything.
                if (!reported.compareAndSet(false, true)) return
                runCatching { report(param.result) }
                    .onFailure {
                        // Releasing the claim after a thrown failure lets the next factory call
                        // retry the whole report.
                        reported.set(false)
                        CameraModHook.log("Stock flag report failed (${it.javaClass.simpleName}: ${it.message})")
                    }
            }
        })
        CameraModHook.log("Stock-flag reporter installed")
    }

    private fun report(factoryResult: Any?) {
        // Returning reported.set(false) type-checks because it yields Unit. A null result or a
        // missing application releases the claim for a retry.
        val source = factoryResult ?: return reported.set(false)
        val context = AndroidAppHelper.currentApplication() ?: return reported.set(false)
        val flags = findBooleanFlagMap(source)
            ?: run {
                reported.set(false)
                CameraModHook.log("Stock flag map not found; will retry")
                return
            }

        val flagsJson = JSONObject()
        var count = 0
        for ((flag, value) in flags) {
            // Non-enum keys are skipped and not counted, and any value other than true, null
            // included, is written as false. Example: {A=true, B=null} gives {"A":true,"B":false}
            // with count 2.
            val name = (flag as? Enum<*>)?.name ?: continue
            flagsJson.put(name, value == true)
            count++
        }
        if (count == 0) {
            reported.set(false)
            CameraModHook.log("Stock flag map is empty; will retry")
            return
        }

        val json = JSONObject().apply {
            put("cameraVersion", cameraVersion(context))
            put("capturedAt", System.currentTimeMillis())
            put("flags", flagsJson)
        }
        // The report counts as saved only if the provider returns a bundle whose ok is true; a
        // null bundle counts as not saved.
        val saved = context.contentResolver.call(
            SettingsCache.SETTINGS_URI,
            "report_stock_flags",
            null,
            Bundle().apply { putString("flags_json", json.toString()) },
        )?.getBoolean("ok") == true

        CameraModHook.log("Reported $count stock flags (Camera ${cameraVersion(context)}): ${if (saved) "saved" else "not saved"}")
    }

    /**
     * Any failure, including a missing package entry, yields an empty version string instead of an
     * exception.
     */
    private fun cameraVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0)?.versionName.orEmpty()
    } catch (_: Throwable) {
        ""
    }

    /** Finds the `e5.f` object held by [root], then its non-empty map keyed by `e5.d` values. */
    private fun findBooleanFlagMap(root: Any): Map<*, *>? {
        fun readField(target: Any, field: Field): Any? = runCatching {
            field.isAccessible = true
            field.get(target)
        }.getOrNull()

        fun isInstanceField(field: Field) = !Modifier.isStatic(field.modifiers)

        fun readMapField(target: Any, field: Field): Map<*, *>? = runCatching {
            field.isAccessible = true
            field.get(target) as? Map<*, *>
        }.getOrNull()

        fun isReferenceInstanceField(field: Field) =
            !Modifier.isStatic(field.modifiers) && !field.type.isPrimitive

        // Primitive fields are skipped because they cannot hold the e5.f object. Unreadable or
        // null fields drop out, and the first field whose runtime class is e5.f wins.
        val snapshot = root.javaClass.declaredFields
            .asSequence()
            .filter(::isReferenceInstanceField)
            .mapNotNull { readField(root, it) }
            .firstOrNull { it.javaClass.name == "e5.f" } ?: return null

        // Only the first key's class is checked, so one e5.d key qualifies the whole map. Empty
        // maps are passed over.
        return snapshot.javaClass.declaredFields
            .asSequence()
            .filter(::isInstanceField)
            .mapNotNull { readMapField(snapshot, it) }
            .firstOrNull { values ->
                values.isNotEmpty() && values.keys.firstOrNull()?.javaClass?.name == "e5.d"
            }
    }
}
