/*
 * Builds a column of feature switch rows in one of two layouts, chosen by which secondary
 * constructor was used. Mode 0 shows a single Feature.ZOOM row tied to the "zoom_unlock" key, and
 * its action opens the editor by setting editorState to true. Mode 1 shows one row per feature,
 * with dividers between them. Each toggle copies the flag map, changes one key and assigns the
 * copy back to flagsState.value, so Compose sees a new map. It then writes the same key to the
 * "flags" shared preferences with apply, so the write does not block.
 */
package app.camera

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flags.Feature

/**
 * payload holds the editor state in mode 0 and the feature list in mode 1, and the casts in
 * Content rely on that pairing. Only the two public constructors keep mode and payload matched.
 */
internal class FlagCardContent private constructor(
    private val mode: Int,
    private val context: Context,
    private val flagsState: MutableState<Map<String, Boolean>>,
    private val payload: Any,
) {

    constructor(
        context: Context,
        flagsState: MutableState<Map<String, Boolean>>,
        editorState: MutableState<Boolean>,
    ) : this(0, context, flagsState, editorState)

    constructor(
        features: ArrayList<Feature>,
        context: Context,
        flagsState: MutableState<Map<String, Boolean>>,
    ) : this(1, context, flagsState, features)

    @Composable
    fun ColumnScope.Content() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val editorState = payload as MutableState<Boolean>
                Column(
                    modifier = Modifier.padding(vertical = 6.dp)
                ) {
                    // A missing key counts as true, so zoom unlock shows as on until false has
                    // been stored.
                    val zoomUnlock = flagsState.value["zoom_unlock"] ?: true
                    FeatureSwitchRow(
                        flag = Feature.ZOOM,
                        enabled = zoomUnlock,
                        onToggle = { enabled ->
                            val updated = flagsState.value.toMutableMap()
                            updated["zoom_unlock"] = enabled
                            flagsState.value = updated

                            context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().putBoolean("zoom_unlock", enabled).apply()
                        },
                        onAction = { editorState.value = true }
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val features = payload as ArrayList<Feature>
                Column(
                    modifier = Modifier.padding(vertical = 6.dp)
                ) {
                    // A feature with no stored key falls back to its defaultEnabled value.
                    features.forEachIndexed { index, feature ->
                        val enabled = flagsState.value[feature.key] ?: feature.defaultEnabled

                        FeatureSwitchRow(
                            flag = feature,
                            enabled = enabled,
                            onToggle = { isEnabled ->
                                val updated = flagsState.value.toMutableMap()
                                updated[feature.key] = isEnabled
                                flagsState.value = updated
                                context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().putBoolean(feature.key, isEnabled).apply()
                            }
                        )
                        // Dividers go only between rows: a one-feature list gets none, and an
                        // empty list renders an empty column.
                        if (index != features.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 20.dp),
                                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                            )
                        }
                    }
                }
            }
        }
    }
}
