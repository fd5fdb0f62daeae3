/*
 * Serves the mod's settings to other processes through ContentProvider.call, handling two method
 * names and returning null for any other. "get_all" packs every flag from FeatureFlags, the zoom
 * ceiling, the comma-joined zoom presets and the stored override JSON into one Bundle.
 * "report_stock_flags" accepts a JSON flag snapshot only from the camera package's UID and stores
 * it in the "flags" preferences. The table-style entry points do nothing.
 */
package io.github.vallevio.cameramod.settings

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.util.Log
import app.flags.FeatureFlags

class ModSettingsProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val ctx = context ?: return null
        return when {
            method == "get_all" -> {
                val result = Bundle()
                FeatureFlags.getAllFlags(ctx).forEach { (key, value) ->
                    result.putBoolean(key, value)
                }
                result.putFloat("zoom_ceiling", FeatureFlags.getZoomCeiling(ctx))
                result.putString("zoom_presets", FeatureFlags.getZoomPresets(ctx)
                    .joinToString(","))
                // This runs after the flags, ceiling and presets have been copied into result, and
                // before flag_overrides_json is read from the same preferences file.
                FeatureFlags.migrateLegacyFlags(ctx)
                val sp = ctx.getSharedPreferences("flags", Context.MODE_PRIVATE)
                result.putString("flag_overrides_json",
                    sp.getString("flag_overrides_json", null) ?: "{}")
                result
            }
            method == "report_stock_flags" -> {
                val cameraUid = try {
                    // getPackageUid throws when the package is absent; that case, like any other
                    // failure, leaves cameraUid null, and the report is then rejected.
                    ctx.packageManager.getPackageUid("com.sec.android.app.camera", 0)
                } catch (error: Throwable) {
                    Log.w("S25CameraMod", "Camera UID lookup failed: ${error.message}")
                    null
                }
                // The binder caller's UID must equal the camera package's UID; any other caller
                // gets null instead of a result Bundle.
                if (cameraUid == null || Binder.getCallingUid() != cameraUid) {
                    Log.w("S25CameraMod", "Rejected flag report from uid ${Binder.getCallingUid()}")
                    return null
                }
                val json = extras?.getString("flags_json")
                // The size limit is 512 * 1024 = 524288 characters, and blank or empty text is
                // refused before any parsing.
                if (json.isNullOrEmpty() || json.isBlank() || json.length > 512 * 1024) {
                    Log.w("S25CameraMod", "Rejected empty or oversized flag report")
                    return null
                }
                val snapshot = FeatureFlags.parseSnapshot(json)
                // The snapshot is saved only when it parses and holds at least one flag; otherwise
                // ok is false and the previous stock_flags_json is kept.
                val accepted = snapshot?.flags?.isNotEmpty() == true
                if (accepted) {
                    ctx.getSharedPreferences("flags", Context.MODE_PRIVATE)
                        .edit()
                        .putString("stock_flags_json", json)
                        .apply()
                }
                Bundle().apply { putBoolean("ok", accepted) }
            }
            else -> null
        }
    }

    /**
     * Every table-style entry point returns null or zero, so data moves only through call.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(uri: Uri, p: Array<out String>?, sel: String?, args: Array<out String>?, sort: String?): Cursor? = null
    override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<out String>?): Int = 0
    override fun delete(uri: Uri, sel: String?, args: Array<out String>?): Int = 0
}
