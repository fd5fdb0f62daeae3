package app.camera

import android.content.Context
import androidx.compose.runtime.MutableState
import app.flags.FeatureFlags

/**
 * Mode 0 loads the stored stock flags and overrides into the states. Any other mode deletes the
 * saved overrides and resets both states; there the first state is the overrides map and the second
 * the reset dialog's open flag, as in FlagsContent's Reset button.
 */
internal class FlagStateLoader(
    private val context: Context,
    private val stockFlags: MutableState<Any?>,
    private val flagOverrides: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                val stockJson = context.getSharedPreferences("flags", Context.MODE_PRIVATE).getString("stock_flags_json", null)
                // A missing stock key leaves the state null rather than parsing anything.
                stockFlags.value = if (stockJson == null) null else FeatureFlags.parseSnapshot(stockJson)
                FeatureFlags.migrateLegacyFlags(context)
                flagOverrides.value = FeatureFlags.parseOverrides(
                    context.getSharedPreferences("flags", Context.MODE_PRIVATE).getString("flag_overrides_json", null)
                )
            }
            else -> {
                // Drops the stored overrides and resets both states.
                context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().remove("flag_overrides_json").apply()
                stockFlags.value = emptyMap<String, Boolean>()
                flagOverrides.value = false
            }
        }
    }
}
