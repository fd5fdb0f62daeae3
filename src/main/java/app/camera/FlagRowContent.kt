package app.camera

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Mode 0 expects selectedState to hold a FlagFilter. Any other mode expects a List<Int>, or the
 * cast below throws.
 */
internal class FlagRowContent(
    private val mode: Int,
    private val selectedState: MutableState<Any?>,
) {

    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    fun FlowRowScope.Content() {
        when (mode) {
            0 -> {
                // This lambda's mode shadows the constructor field, so each chip compares against
                // and stores its own FlagFilter entry.
                FlagFilter.entries.forEach { mode ->
                    val selected = selectedState.value == mode

                    FilterChip(
                        selected = selected,
                        onClick = { selectedState.value = mode },
                        label = { Text(mode.name) }
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val presets = selectedState.value as List<Int>
                presets.forEach { n ->
                    AssistChip(
                        onClick = { selectedState.value = presets - n },
                        label = { Text(n.toString()) },
                        leadingIcon = { Icon(Icons.Default.Close, contentDescription = null) }
                    )
                }
            }
        }
    }
}
