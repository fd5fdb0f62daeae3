/*
 * Stores feature toggles, zoom settings and per-flag overrides in the private "flags" shared
 * preferences, and converts them to and from their stored forms. Toggles are read per Feature
 * entry with its default, after a one-time migration copies enabled legacy toggles into the
 * overrides JSON. Overrides are kept as one JSON object mapping names to booleans, and every write
 * reads, edits and rewrites that whole object. Zoom presets are stored as comma-separated integers
 * and go through the same normalization on save and on parse. The parsers return empty or null
 * results instead of throwing.
 */
package app.flags

import android.content.Context
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * All persisted state lives in the "flags" preferences file, opened in private mode.
 */
object FeatureFlags {

    // Legacy per-feature toggles and the stock flags each one now maps to.
    val featureSupport: Map<String, List<String>> = mapOf(
        "dual_recording_v2" to listOf("SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE"),
        "portrait_video_4k" to listOf("SUPPORT_VIDEO_BOKEH_UHD"),
        "tele_120fps" to listOf("SUPPORT_PRO_VIDEO_TELE_LENS_120FPS", "SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS"),
        "hdr_8k" to listOf("SUPPORT_HDR_VIDEOS_MENU"),
        "apv_recording" to listOf("SUPPORT_APV"),
        "natural_blur" to listOf("SUPPORT_VIDEO_BOKEH_NATURAL_BLUR"),
        "portrait_filter" to listOf("SUPPORT_PORTRAIT_FILTER"),
        "detail_enhancer_button" to listOf("SUPPORT_DETAIL_ENHANCER_BUTTON"),
        "motion_photo_50mp" to listOf("SUPPORT_50MP_MOTION_PHOTO"),
        "motion_photo_24mp" to listOf("SUPPORT_24MP_MOTION_PHOTO"),
        "fusion_high_resolution" to listOf("SUPPORT_FUSION_HIGH_RESOLUTION"),
        "photo_max_night_shot" to listOf("SUPPORT_PHOTO_MAX_NIGHT_SHOT"),
        "ai_high_res_memory_check" to listOf("SUPPORT_AI_HIGH_RESOLUTION_MEMORY_CHECK"),
        "back_medium_resolution" to listOf("SUPPORT_BACK_MEDIUM_RESOLUTION"),
    )

    /**
     * Fallback used when no presets key exists at all.
     */
    val DEFAULT_ZOOM_PRESETS = listOf(25, 100)

    /**
     * Runs the legacy migration first so its overrides exist before flags are read. Each Feature
     * entry's stored boolean, or its defaultEnabled, then fills a LinkedHashMap in entry order.
     */
    fun getAllFlags(context: Context): LinkedHashMap<String, Boolean> {
        migrateLegacyFlags(context)
        return Feature.entries.associateTo(LinkedHashMap()) { it.key to context.getSharedPreferences("flags", Context.MODE_PRIVATE).getBoolean(it.key, it.defaultEnabled) }
    }

    /**
     * Passing null deletes the override so the flag reverts to its unoverridden value; any other
     * value adds or replaces it.
     */
    fun setOverride(context: Context, name: String, value: Boolean?) {
        val current = parseOverrides(context.getSharedPreferences("flags", Context.MODE_PRIVATE).getString("flag_overrides_json", null)).mutable()
        if (value == null) current.remove(name) else current[name] = value
        saveOverrides(context, current)
    }

    fun getZoomCeiling(context: Context): Float {
        val sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE)
        // An absent key gives 100, and stored values outside the range are pulled back: a stored
        // 50 returns 100 and 1200 returns 999.9.
        val raw = sp.getFloat("zoom_ceiling", 100f)
        return raw.coerceIn(100f, 999.9f)
    }

    fun getZoomPresets(context: Context): List<Int> {
        val sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE)
        // Only an absent key gives the defaults. A stored empty string parses to an empty list, so
        // clearing all presets persists.
        if (!sp.contains("zoom_presets")) return DEFAULT_ZOOM_PRESETS
        return parseZoomPresets(sp.getString("zoom_presets", null))
    }

    /**
     * Example: a ceiling of 150.26 becomes 1502.6, rounds to 1503 and is stored as 150.3, while
     * presets [25, 100, 25] are saved as "100,25". Both values go through one editor, and apply
     * writes them asynchronously.
     */
    fun saveZoomSettings(context: Context, ceiling: Float, presets: List<Int>) {
        // The ceiling is rounded to one decimal place and clamped before it is stored.
        val rounded = (ceiling * 10f).roundToInt() / 10f
        context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit()
            .putFloat("zoom_ceiling", rounded.coerceIn(100f, 999.9f))
            .putString("zoom_presets", presets.normalizePresets().joinToString(","))
            .apply()
    }

    fun parseZoomPresets(s: String?): List<Int> {
        if (s.isNullOrBlank()) return emptyList()
        // Unparseable entries are skipped, so " 100, x, 25, 100, -5" yields [100, 25].
        return s.split(',').mapNotNull { it.trim().toIntOrNull() }.normalizePresets()
    }

    /**
     * Drops zero and negative values, removes duplicates and sorts largest first.
     */
    fun List<Int>.normalizePresets(): List<Int> = asSequence().filter { it > 0 }.distinct().sortedDescending().toList()

    fun parseSnapshot(json: String): StockFlagSnapshot? {
        return try {
            // Any failure, including malformed JSON, yields null rather than an exception.
            if (json.isBlank()) return null
            val obj = JSONObject(json)
            // A missing "flags" object gives an empty map, and values that cannot be read as
            // booleans become false.
            val flags = (obj.optJSONObject("flags") ?: JSONObject()).keys().asSequence()
                .associateWith { k -> (obj.optJSONObject("flags") ?: JSONObject()).optBoolean(k, false) }
            // A blank or literal "null" version is treated as unknown.
            val version = obj.optString("cameraVersion", "").takeUnless { it.isBlank() || it == "null" }
            // An absent capturedAt becomes 0.
            val capturedAt = obj.optLong("capturedAt", 0L)
            StockFlagSnapshot(version, capturedAt, flags)
        } catch (t: Throwable) { null }
    }

    fun parseOverrides(s: String?): Map<String, Boolean> {
        return try {
            // Null, blank or malformed input gives an empty map, and values that cannot be read as
            // booleans become false.
            if (s.isNullOrBlank()) emptyMap()
            else {
                val obj = JSONObject(s)
                obj.keys().asSequence().associateWith { k -> obj.optBoolean(k, false) }
            }
        } catch (t: Throwable) { emptyMap() }
    }

    fun saveOverrides(context: Context, map: LinkedHashMap<String, Boolean>) {
        // The stored JSON is replaced wholesale by this map, so any key missing from the map is
        // dropped from storage.
        val obj = JSONObject(); map.forEach { (k, v) -> obj.put(k, v) }
        context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().putString("flag_overrides_json", obj.toString()).apply()
    }

    private fun Map<String, Boolean>.mutable() = LinkedHashMap(this)

    // One-time move of enabled legacy toggles into the flag override map.
    fun migrateLegacyFlags(context: Context) {
        val sp = context.getSharedPreferences("flags", Context.MODE_PRIVATE)
        // The marker makes the migration run once. It is set only after the overrides have been
        // saved.
        if (sp.getBoolean("flag_migration_v2", false)) return
        val overrides = parseOverrides(sp.getString("flag_overrides_json", null)).mutable()
        // An existing override for a target flag, whether true or false, is kept, so an explicit
        // choice wins. For example, tele_120fps being on adds true for both tele flags. The legacy
        // toggles themselves stay in preferences.
        featureSupport.forEach { (legacyName, ids) ->
            if (sp.getBoolean(legacyName, false)) ids.forEach { if (!overrides.containsKey(it)) overrides[it] = true }
        }
        // The override JSON is rewritten even when no legacy toggle was on.
        saveOverrides(context, overrides)
        sp.edit().putBoolean("flag_migration_v2", true).apply()
    }
}
