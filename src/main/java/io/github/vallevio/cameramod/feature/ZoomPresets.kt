package io.github.vallevio.cameramod.feature

import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import io.github.vallevio.cameramod.CameraModHook
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import app.flags.Feature
import app.flags.FeatureFlags
import app.flags.SettingsCache

/**
 * Replaces the stock back-camera zoom shortcuts above 10x with the user's configured presets.
 *
 * Shortcut constants are matched by their enum NAME, not by ordinal. If a hook target is missing,
 * the affected hook is skipped and the stock list/values are used unchanged.
 */
object ZoomPresets {
    // Adapters whose 3-argument constructor takes the zoom shortcut list as its second argument.
    private const val SLIDER_ADAPTER_CLASS = "z9.k"
    private const val LENS_ADAPTER_CLASS = "z9.e"

    private const val SHORTCUT_ENUM_CLASS = "l9.j0"
    private const val SHORTCUT_VALUE_CLASS = "d8.r"

    // Shortcut values (in thousandths) up to this are kept as low slots; higher ones are reused
    // for presets.
    private const val LOW_SLOT_MAX = 10_000

    @Volatile
    private var classLoader: ClassLoader? = null

    @Volatile
    private var installed = false

    @Volatile
    internal var plan: PresetPlan? = null

    @Volatile
    private var enumCache: List<ShortcutEnum>? = null

    private val loggedPlan = AtomicReference<String?>()
    private val loggedFailure = AtomicBoolean()

    internal class ShortcutEnum(val constant: Any, val name: String, val milli: Int)
    internal class PresetEntry(val constant: Any, val name: String, val milli: Int)
    internal class PresetPlan(
        val signature: String,
        val entries: List<PresetEntry>,
        val overrides: Map<String, Int>,
        val stockValues: Map<String, Int>,
    ) {
        // A preset override takes precedence over the stock value of the same constant.
        fun valueOf(name: String): Int? = overrides[name] ?: stockValues[name]
    }

    fun install(loader: ClassLoader) {
        if (installed) return
        classLoader = loader

        val valueHooked = hookValueLookup()
        val sliderHooked = hookAdapter(SLIDER_ADAPTER_CLASS)
        val lensHooked = hookAdapter(LENS_ADAPTER_CLASS)

        // Only the adapter hooks count for installed; the value hook alone does not change what
        // chips are shown.
        installed = sliderHooked || lensHooked
        if (installed) {
            CameraModHook.log(
                "Zoom preset hooks ready (value=$valueHooked, slider=$sliderHooked, lens=$lensHooked); " +
                    "stock tail above 10x is replaced by the configured presets",
            )
        } else {
            CameraModHook.log("Zoom preset adapters not found; leaving stock shortcuts")
        }
    }

    private fun hookAdapter(className: String): Boolean {
        val loader = classLoader ?: return false
        val adapterClass = try {
            Class.forName(className, false, loader)
        } catch (e: Throwable) {
            CameraModHook.log("Zoom preset adapter missing: $className")
            return false
        }
        val ctor = adapterClass.declaredConstructors.firstOrNull { ctor ->
            ctor.parameterCount == 3 && List::class.java.isAssignableFrom(ctor.parameterTypes[1])
        } ?: run {
            CameraModHook.log("Zoom preset adapter shape changed: $className")
            return false
        }
        XposedBridge.hookMethod(
            ctor,
            object : XC_MethodHook() {
                override fun beforeHookedMethod(param: MethodHookParam) {
                    if (!SettingsCache.isEnabled(Feature.ZOOM)) return
                    val list = param.args.getOrNull(1)
                    // The list is changed in place before the constructor runs, so the adapter
                    // receives the rewritten list.
                    if (list !is MutableList<*>) return
                    try {
                        @Suppress("UNCHECKED_CAST")
                        rewrite(list as MutableList<Any>)
                    } catch (e: Throwable) {
                        logFailure("rewrite $className", e)
                    }
                }
            },
        )
        return true
    }

    private fun entryLabel(entry: PresetEntry): CharSequence = "${entry.milli / 1000}"

    private fun chipLabel(plan: PresetPlan, constant: Any): CharSequence {
        val value = plan.valueOf(enumName(constant)) ?: 0
        // Values below 1x show one decimal, others whole factors by integer division: 600 gives
        // "0.6", 2500 gives "2".
        return if (value < 1_000) String.format(Locale.US, "%.1f", value / 1_000.0f)
        else "${value / 1000}"
    }

    private fun chipLabels(list: List<Any>, plan: PresetPlan): String =
        list.joinToString(",") { chipLabel(plan, it) }

    private fun rewriteLabel(plan: PresetPlan, constant: Any): CharSequence =
        "${enumName(constant)}=${plan.valueOf(enumName(constant))}"

    internal fun enumName(value: Any): String = (value as? Enum<*>)?.name ?: value.toString()

    internal fun logFailure(what: String, e: Throwable) {
        // Only the first failure in the process is logged, to keep repeated constructor calls from
        // flooding the log.
        if (loggedFailure.compareAndSet(false, true)) {
            CameraModHook.log("Zoom preset $what failed (${e.javaClass.simpleName}: ${e.message})")
        }
    }

    private fun rewrite(list: MutableList<Any>) {
        if (list.isEmpty()) return
        val plan = buildPlan() ?: return
        if (plan.entries.isEmpty()) return

        val snapshot = ArrayList(list) // before rewrite

        // Rebuild the list from the original low slots (those not reassigned to presets) plus all
        // user presets, sorted by value.
        val lows = ArrayList<Any>()
        for (c in snapshot) {
            val v = plan.valueOf(enumName(c)) ?: continue
            // Low slots are stock chips valued 1..10000 inclusive; constants with no known value
            // are ignored.
            if (v in 1..LOW_SLOT_MAX) lows.add(c)
        }
        // A list with no low slot is left as the stock list.
        if (lows.isEmpty()) return // leave stock untouched

        val out = ArrayList<Any>(plan.entries.size + lows.size)
        val emitted = HashSet<String>(plan.entries.size + lows.size)
        for (c in lows) {
            val n = enumName(c)
            // overridden low slots are folded into presets below, skip here
            if (n !in plan.overrides && emitted.add(n)) out.add(c)
        }
        for (e in plan.entries) {
            if (emitted.add(e.name)) out.add(e.constant)
        }
        // Sorts by effective value, so an override moves a chip to its preset position; unknown
        // values go last.
        out.sortBy { plan.valueOf(enumName(it)) ?: Int.MAX_VALUE }

        // explicit no-change guard: leave the list alone if it already holds the same constants.
        if (out.size == snapshot.size && out.indices.all { out[it] === snapshot[it] }) return
        list.clear()
        list.addAll(out)

        val summary = out.joinToString(",") { rewriteLabel(plan, it) }
        // Logs only when the resulting chip set differs from the last one logged.
        if (loggedPlan.getAndSet(summary) != summary) {
            CameraModHook.log(
                "Zoom presets ${plan.entries.joinToString(",") { entryLabel(it) }} -> " +
                    "chips ${chipLabels(out, plan)}",
            )
        }
    }

    // Zoom value of a shortcut constant: the preset override if any, else its stock value.
    fun shortcutValue(entry: Any): Int? = buildPlan()?.valueOf(enumName(entry))

    private fun hookValueLookup(): Boolean {
        val loader = classLoader ?: return false
        return try {
            // Hook the stock zoom-value lookup `d(shortcut): Int`; the single parameter typed as the
            // shortcut enum tells it apart from other methods of the same name.
            val valueClass = Class.forName(SHORTCUT_VALUE_CLASS, false, loader)
            val candidates = valueClass.declaredMethods.filter { m ->
                m.name == "d" && m.returnType == Integer.TYPE && m.parameterCount == 1 &&
                    m.parameterTypes[0].name == SHORTCUT_ENUM_CLASS
            }
            val lookup = candidates.firstOrNull() ?: run {
                // The list rewrite does not depend on this hook, but preset values are not routed.
                CameraModHook.log("Zoom preset value lookup not found; preset clicks may be off")
                return false
            }
            XposedBridge.hookMethod(
                lookup,
                object : XC_MethodHook() {
                    override fun beforeHookedMethod(param: MethodHookParam) {
                        if (!SettingsCache.isEnabled(Feature.ZOOM)) return
                        val p = plan ?: return
                        val enum = param.args.getOrNull(0) as? Enum<*> ?: return
                        val override = p.overrides[enum.name] ?: return
                        // Setting the result before the call skips the stock lookup for overridden
                        // constants only; all others fall through to stock values.
                        param.result = override
                    }
                },
            )
            true
        } catch (e: Throwable) {
            logFailure("value lookup", e)
            false
        }
    }

    private fun buildPlan(): PresetPlan? {
        SettingsCache.loadSettings()
        val rawPresets = SettingsCache.cachedZoomPresets ?: FeatureFlags.DEFAULT_ZOOM_PRESETS
        SettingsCache.loadSettings()
        val ceiling = SettingsCache.cachedZoomCeiling ?: 100f
        val signature = rawPresets.joinToString(",") + "@" + ceiling
        // Lock-free fast path; the check is repeated under the lock so concurrent callers build a
        // given signature only once. Changing presets or ceiling changes the signature and forces
        // a rebuild.
        plan?.let { if (it.signature == signature) return it }

        synchronized(this) {
            plan?.let { if (it.signature == signature) return it }
            val enums = shortcutEnums() ?: return null
            if (enums.isEmpty()) return null

            // Stock milli value of every shortcut constant, by name.
            val stockByName = LinkedHashMap<String, Int>((enums.size / 0.75f).toInt() + 1)
            for (e in enums) stockByName[e.name] = e.milli

            // Presets are factors scaled by 1000. With the default ceiling 100 the limit is
            // 100000, so a preset of 150 is dropped; duplicates are removed and the rest sorted
            // ascending.
            val ceilingMilli = (ceiling * 1000).roundToInt()
            val targetMilli = rawPresets.asSequence()
                .map { it * 1000 }
                .filter { it in 1..ceilingMilli }
                .distinct()
                .sorted()
                .toList()

            if (targetMilli.isEmpty()) {
                // An empty plan is cached too, so later calls hit the signature check instead of
                // rescanning; rewrite then leaves the list alone.
                return PresetPlan(signature, emptyList(), emptyMap(), stockByName).also { plan = it }
            }

            // First choice: constants whose stock value matches a preset exactly; each constant is
            // used at most once.
            val used = HashSet<String>()
            val mapped = LinkedHashMap<Int, ShortcutEnum>()
            for (target in targetMilli) {
                // First pass takes constants whose stock value equals a preset exactly, so those
                // chips keep their stock values; each constant serves one preset at most.
                val exact = enums.firstOrNull { it.milli == target && it.name !in used } ?: continue
                used.add(exact.name)
                mapped[target] = exact
            }

            // Remaining presets take the unused high-tail constant closest in value.
            val fallbacks = enums
                .filter { it.milli > LOW_SLOT_MAX }
                .sortedBy { it.milli }
            for (target in targetMilli) {
                if (target in mapped) continue
                // Presets without an exact match reuse the unused constant above 10x nearest in
                // value, the lower one on a tie. Example: target 30000 with 20000 and 50000 free
                // picks 20000. If no such constant is left, the preset is dropped.
                val nearest = fallbacks
                    .filter { it.name !in used }
                    .minByOrNull { kotlin.math.abs(it.milli - target) }
                    ?: continue
                used.add(nearest.name)
                mapped[target] = nearest
            }

            val entries = mapped.entries
                .sortedBy { it.key }
                .map { PresetEntry(it.value.constant, it.value.name, it.key) }
            val overrides = LinkedHashMap<String, Int>((entries.size / 0.75f).toInt() + 1)
            for (entry in entries) overrides[entry.name] = entry.milli
            return PresetPlan(signature, entries, overrides, stockByName).also { plan = it }
        }
    }

    private fun shortcutEnums(): List<ShortcutEnum>? {
        enumCache?.let { return it }
        val loader = classLoader
        return try {
            // Initialising the classes runs their static initialisers, so the static value maps
            // read by stockTable are filled.
            val enumClass = Class.forName(SHORTCUT_ENUM_CLASS, true, loader ?: return null)
            val valueClass = Class.forName(SHORTCUT_VALUE_CLASS, true, loader)
            val table = stockTable(valueClass, enumClass)
            val constants = enumClass.enumConstants ?: return null
            val found = constants.mapNotNull { constant ->
                val name = (constant as Enum<*>).name
                // Only constants named with the back-camera shortcut prefix are considered.
                if (!name.startsWith(SHORTCUT_PREFIX + "_")) return@mapNotNull null
                // The stock table wins; name parsing covers constants missing from it.
                // Non-positive or unknown values drop the constant.
                val milli = table?.get(constant) ?: valueFromName(name)
                if (milli == null || milli <= 0) null else ShortcutEnum(constant, name, milli)
            }.sortedBy { it.milli }
            if (found.isEmpty()) {
                CameraModHook.log("Zoom preset enum values unavailable; leaving stock shortcuts")
                null
            } else {
                found.also { enumCache = it }
            }
        } catch (e: Throwable) {
            logFailure("shortcut enum lookup", e)
            null
        }
    }

    // Copies the largest static shortcut-to-value EnumMap of the value class, keeping the positive
    // `Pair.second` values keyed by the shortcut constant.
    private fun stockTable(valueClass: Class<*>, enumClass: Class<*>): Map<Any, Int>? {
        var best: Map<Any, Int>? = null
        for (field in valueClass.declaredFields) {
            if (!java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
            if (!java.util.EnumMap::class.java.isAssignableFrom(field.type)) continue
            field.isAccessible = true
            val map = field.get(null) as? Map<*, *> ?: continue
            val copy = HashMap<Any, Int>(map.size)
            for ((key, value) in map) {
                // Keys must be constants of exactly the shortcut enum class; entries whose value
                // is not a Pair with an Int second are skipped.
                if (key == null || key.javaClass != enumClass) continue
                val milli = (value as? android.util.Pair<*, *>)?.second as? Int ?: continue
                if (milli > 0) copy[key] = milli
            }
            // The map with the most usable entries wins; on equal size the earlier field is kept.
            if (copy.isNotEmpty() && (best == null || copy.size > best.size)) best = copy
        }
        return best
    }

    // Fallback for constants missing from the stock table: parses the factor after the `_X`
    // prefix, with `_` as the decimal point.
    private fun valueFromName(name: String): Int? {
        // Example: a name ending in "_X0_6" leaves "0_6", parsed as 0.6 and stored as 600. A name
        // without the prefix returns null.
        val raw = name.removePrefix(SHORTCUT_PREFIX + "_X")
        if (raw == name) return null
        val factor = raw.replace('_', '.').toFloatOrNull() ?: return null
        return (factor * 1000).roundToInt()
    }

    private const val SHORTCUT_PREFIX = "BACK_CAMERA_ZOOM_SHORTCUT"

}
