/*
 * Fetches all settings from a content provider in one "get_all" call and caches the toggles, zoom
 * ceiling, zoom presets and overrides in volatile fields. Every accessor goes through
 * loadSettings, which returns the cache once it is filled and otherwise asks the provider again.
 * After a failed read it returns null for ten seconds, so callers fall back to each Feature's
 * defaultEnabled. Values are parsed with the same clamp and FeatureFlags parsers as the preference
 * side.
 */
package app.flags

import android.app.AndroidAppHelper
import android.net.Uri
import android.os.SystemClock
import io.github.vallevio.cameramod.CameraModHook

object SettingsCache {
    val SETTINGS_URI: Uri = Uri.parse("content://cameramod.settings.example/")
    // Minimum wait before retrying the provider after a failed read.
    private const val RETRY_DELAY_MS = 10_000L

    /**
     * Null until the first successful load. Nothing here clears it, so once filled the cache lasts
     * for the life of the object.
     */
    @Volatile var cachedToggles: LinkedHashMap<String, Boolean>? = null
    @Volatile var cachedZoomCeiling: Float? = null
    @Volatile var cachedZoomPresets: List<Int>? = null
    @Volatile var cachedOverrides: Map<String, Boolean>? = null
    /**
     * Zero means no failure has been recorded.
     */
    @Volatile var lastFailureTime: Long = 0L

    /**
     * Synchronized so that only one provider call runs at a time, and later callers see the filled
     * cache.
     */
    @Synchronized
    fun loadSettings(): MutableMap<String, Boolean>? {
        cachedToggles?.let { return it }
        // With no application yet, returns null without recording a failure, so the next call
        // tries again at once.
        val ctx = AndroidAppHelper.currentApplication() ?: return null

        val now = SystemClock.elapsedRealtime()
        // Example: a failure at 5000 ms blocks reads until 15000 ms, so a call at 12000 ms returns
        // null without contacting the provider.
        if (lastFailureTime != 0L && now - lastFailureTime < RETRY_DELAY_MS) {
            return null
        }

        return try {
            val b = ctx.contentResolver.call(SETTINGS_URI, "get_all", null, null)
            if (b == null) {
                lastFailureTime = now
                CameraModHook.log("Settings provider returned no data; using defaults")
                null
            } else {
                // Keys missing from the Bundle take each Feature's defaultEnabled.
                val toggles = Feature.entries.associateTo(LinkedHashMap()) { it.key to
                    b.getBoolean(it.key, it.defaultEnabled) }
                val ceiling = b.getFloat("zoom_ceiling", 100f).coerceIn(100f, 999.9f)
                // A missing presets key gives the defaults. An empty string gives an empty list,
                // which is logged as (none).
                val presets = b.getString("zoom_presets")
                    ?.let { FeatureFlags.parseZoomPresets(it) } ?: FeatureFlags.DEFAULT_ZOOM_PRESETS
                val overrides = FeatureFlags.parseOverrides(b.getString("flag_overrides_json"))
                // The caches are written only after every value has been read, so an exception
                // leaves them all unset.
                cachedToggles = toggles
                cachedZoomCeiling = ceiling
                cachedZoomPresets = presets
                cachedOverrides = overrides
                CameraModHook.log("Toggles: ${toggles.entries.joinToString { "${it.key}=${if (it.value) 1 else 0}" }}")
                CameraModHook.log("Zoom ceiling: ${ceiling}x")
                val presetStr = presets.joinToString(",")
                CameraModHook.log("Zoom presets: ${if (presetStr.isEmpty()) "(none)" else presetStr}")
                val ovStr = overrides.entries.joinToString { "${it.key}=${if (it.value) 1 else 0}" }
                CameraModHook.log("Flag overrides: ${if (ovStr.isEmpty()) "(none)" else ovStr}")
                toggles
            }
        } catch (t: Throwable) {
            lastFailureTime = now
            CameraModHook.log("Settings read failed (${t.javaClass.simpleName}: ${t.message}); using defaults")
            null
        }
    }

    fun isEnabled(feature: Feature): Boolean {
        // Falls back to the default when the settings could not be loaded.
        return loadSettings()?.get(feature.key) ?: feature.defaultEnabled
    }

    /** The master switch and the feature's own opt-in must both be on. */
    fun isFeatureEnabled(feature: Feature): Boolean = isEnabled(Feature.ZOOM) && isEnabled(feature)

    /** The feature's own opt-in is on. */
    fun isSupported(feature: Feature): Boolean = isEnabled(feature)

    fun getOverrides(): Map<String, Boolean> {
        // Called for its effect of filling cachedOverrides. A failed load yields an empty map.
        loadSettings()
        return cachedOverrides ?: emptyMap()
    }
}
