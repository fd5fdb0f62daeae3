/*
 * Supplies the home screen's switch cards and mode tabs, along with the zoom settings editor's
 * fields. The switch cards and preset chips wrap the caller's state in FlagCardContent or
 * FlagRowContent and run its Content in the caller's layout scope. The mode tabs write the
 * selected CaptureMode. The editor keeps raw text in MutableState strings, and the caller passes
 * back currentPresetInput and canAddPreset, so the Add button is only correct if the caller
 * recomputes both on every recomposition.
 */
package app.camera

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.flags.CaptureMode
import app.flags.Feature
import io.github.vallevio.cameramod.R

/** The zoom master switch, whose info button opens the zoom settings editor. */
@Composable
fun ColumnScope.ZoomMasterSwitch(
    context: Context,
    flagsState: MutableState<Map<String, Boolean>>,
    editorState: MutableState<Boolean>
) {
    // This is the master-switch form of FlagCardContent, the only one here that receives
    // editorState.
    with(FlagCardContent(context, flagsState, editorState)) { Content() }
}

/** One switch per feature of the selected capture mode. */
@Composable
fun ColumnScope.CameraOptionRows(
    options: List<Feature>,
    context: Context,
    flagsState: MutableState<Map<String, Boolean>>
) {
    // The options are copied into a new ArrayList; HomeScreenContent has already narrowed them to
    // the selected mode.
    with(FlagCardContent(ArrayList(options), context, flagsState)) { Content() }
}

/** One tab per capture mode, in declaration order. */
@Composable
fun CameraModeTabs(modeState: MutableState<CaptureMode>) {
    // The order must match the TabRow's selectedTabIndex, which is the mode's ordinal: PHOTO is 0
    // and VIDEO is 1.
    CaptureMode.entries.forEach { mode ->
        Tab(
            selected = modeState.value == mode,
            onClick = { modeState.value = mode },
            text = { Text(mode.label) }
        )
    }
}

/** The zoom settings editor's fields: the ceiling, the preset being typed and the preset chips. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ZoomSettingsFields(
    valueText: MutableState<String>,
    currentPresetInput: Int?,
    canAddPreset: Boolean,
    presetText: MutableState<String>,
    presetList: MutableState<List<Int>>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The text is stored exactly as typed, with no parsing or validation at this point.
        OutlinedTextField(
            value = valueText.value,
            onValueChange = { valueText.value = it },
            label = { Text("Zoom limit") },
            leadingIcon = {
                Icon(
                    painterResource(R.drawable.ic_zoom_limit),
                    contentDescription = "Zoom limit",
                    tint = MaterialTheme.colorScheme.primary
                )
            },
            suffix = { Text("\u00d7") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the preset field fill the width beside the Add button.
            OutlinedTextField(
                value = presetText.value,
                onValueChange = { presetText.value = it },
                label = { Text("Preset") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // The caller's parsed value is appended, not presetText, and the field is cleared even
            // when that value is null. No sorting or de-duplication happens here, so [100, 25]
            // plus 50 gives [100, 25, 50]; FeatureFlags.normalizePresets is what orders such a
            // list as [100, 50, 25].
            TextButton(
                onClick = {
                    if (currentPresetInput != null) presetList.value = presetList.value + currentPresetInput
                    presetText.value = ""
                },
                enabled = canAddPreset
            ) {
                Text("Add")
            }
        }
        // FlowRow wraps the chips onto new lines once they exceed the width.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The preset list is widened in the same way as the filter state, but passes 1 instead
            // of 0.
            with(FlagRowContent(1, presetList as MutableState<Any?>)) { Content() }
        }
    }
}
