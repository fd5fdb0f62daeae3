/*
 * Builds the Compose screens for viewing and overriding camera feature flags, plus a home screen
 * with zoom settings. FlagsRoot keeps one boolean that swaps between HomeScreen and FlagsContent.
 * FlagsContent merges three name sources into one sorted list: the flag catalog, a stored stock
 * snapshot and stored overrides from the "flags" shared preferences. It then filters that list by
 * search text, category and filter mode, and passes the state holders on to FlagsScreenContent.
 * FlagRow and the filter share one rule for a flag's value: the override wins, then the stock
 * value, then false. HomeScreen opens ZoomSettingsEditor, which checks its input before its onSave
 * callback persists the new values and updates local state.
 */
package app.camera

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flags.CameraFlag
import app.flags.CaptureMode
import app.flags.Feature
import app.flags.FeatureFlags
import app.flags.FlagCatalog
import app.flags.FlagCategory
import java.util.Locale
import java.util.TreeSet

/**
 * Draws a pill-shaped label whose background is the same colour at 14% alpha, with the text in the
 * full colour.
 */
@Composable
fun renderLabel(label: String, color: Color) {
    Surface(
        shape = RoundedCornerShape(6),
        color = color.copy(alpha = 0.14f)
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = color
        )
    }
}

@Composable
fun FlagsContent(onClose: () -> Unit) {
    val context = LocalContext.current
    // The flag catalog is loaded once and shared process-wide.
    val allFlags = remember {
        // Reads the cache without the lock first, then checks it again inside
        // synchronized(FlagCatalog), so a caller that waited on the lock reuses the loaded list
        // instead of loading it a second time.
        FlagCatalog.cachedFlags ?: synchronized(FlagCatalog) {
            FlagCatalog.cachedFlags ?: FlagCatalog.loadFlags(context).also { FlagCatalog.cachedFlags = it }
        }
    }
    // A missing preference key gives a null snapshot, which rows later show as "No stock data".
    val stockState = remember {
        val json = context.getSharedPreferences("flags", Context.MODE_PRIVATE).getString("stock_flags_json", null)
        mutableStateOf(if (json == null) null else FeatureFlags.parseSnapshot(json))
    }
    // The legacy migration runs before the overrides are read, so the parsed map reflects migrated
    // data; both happen once per entry into composition.
    val overrideState = remember {
        FeatureFlags.migrateLegacyFlags(context)
        mutableStateOf(
            FeatureFlags.parseOverrides(
                context.getSharedPreferences("flags", Context.MODE_PRIVATE).getString("flag_overrides_json", null)
            )
        )
    }
    val searchState = remember { mutableStateOf("") }
    val categoryState = remember { mutableStateOf<FlagCategory?>(null) }
    val filterState = remember { mutableStateOf(FlagFilter.ALL) }
    val resetDialogState = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()

    // Any change to category, filter or search jumps the list back to the top, so a narrowed
    // result is not shown from an offset past its end.
    LaunchedEffect(categoryState.value, filterState.value, searchState.value) {
        listState.scrollToItem(0)
    }

    val stockMap = stockState.value
    val overrideMap = overrideState.value
    // The keys include both maps, so replacing either state, as the reset dialog does, rebuilds
    // the list. TreeSet removes duplicates and sorts the names; for example, catalog {b}, stock
    // {a, b} and overrides {c} give a, b, c. Category and summary are derived again from each
    // name.
    val flagsToDisplay = remember(allFlags, stockMap, overrideMap) {
        val names = TreeSet<String>()
        for (flag in allFlags) {
            names.add(flag.name)
        }
        stockState.value?.let { names.addAll(it.flags.keys) }
        names.addAll(overrideState.value.keys)
        names.map { key ->
            CameraFlag(key, FlagCatalog.categorize(key), FlagCatalog.summarize(key))
        }
    }

    val filteredFlags = remember(
        flagsToDisplay,
        searchState.value,
        categoryState.value,
        filterState.value,
        stockState.value,
        overrideState.value
    ) {
        // The query is trimmed and matched case-insensitively against either the name or the
        // summary.
        val q = searchState.value.trim()
        flagsToDisplay.filter { flag ->
            val stock = stockState.value?.flags?.get(flag.name)
            val overrideValue = overrideState.value[flag.name]
            // Effective value: override, else stock, else false. A flag with neither value counts
            // as off, so DISABLED also lists flags that have no data.
            val flagOn = overrideValue ?: stock ?: false
            val matchesCategory = categoryState.value == null || flag.category == categoryState.value
            val matchesQuery = q.isEmpty() || flag.name.contains(q, true) || flag.summary.contains(q, true)
            matchesCategory && matchesQuery && when (filterState.value) {
                FlagFilter.ALL -> true
                FlagFilter.ENABLED -> flagOn
                FlagFilter.DISABLED -> !flagOn
                // containsKey means an override set to false still counts as overridden.
                FlagFilter.OVERRIDDEN -> overrideState.value.containsKey(flag.name)
            }
        }
    }

    Scaffold(containerColor = MaterialTheme.colorScheme.background) { padding ->
        FlagsScreenContent(
            padding,
            listState,
            filteredFlags,
            context,
            onClose,
            stockState,
            resetDialogState,
            overrideState,
            searchState,
            categoryState,
            filterState
        )
    }

    // Confirming removes the stored overrides and then sets the state to an empty map. That
    // rebuilds the list, so names known only from overrides disappear.
    if (resetDialogState.value) {
        AlertDialog(
            onDismissRequest = { resetDialogState.value = false },
            confirmButton = {
                TextButton(onClick = {
                    context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().remove("flag_overrides_json").apply()
                    overrideState.value = emptyMap()
                    resetDialogState.value = false
                }) {
                    Text("Reset")
                }
            },
            dismissButton = {
                TextButton(onClick = { resetDialogState.value = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Reset overrides?") },
            text = { Text("All flag overrides will be removed.") }
        )
    }
}

@Composable
fun FlagRow(
    flag: CameraFlag,
    stockValue: Boolean?,
    overrideValue: Boolean?,
    onToggle: (Boolean) -> Unit,
    onReset: () -> Unit
) {
    // Same precedence as the list filter, so the switch position agrees with the ENABLED and
    // DISABLED filters.
    val flagOn = overrideValue ?: stockValue ?: false
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = flag.name,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = flag.summary,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                style = MaterialTheme.typography.bodySmall
            )
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                val category = flag.category
                val categoryColor = when (category) {
                    FlagCategory.CAMERA -> MaterialTheme.colorScheme.tertiary
                    FlagCategory.VIDEO -> MaterialTheme.colorScheme.primary
                }
                renderLabel(category.label, categoryColor)
                // Only one status label is shown: an override takes priority over the stock
                // default, and with neither value the error-coloured "No stock data" label
                // appears.
                if (overrideValue != null) {
                    val statusText = if (overrideValue) "Override ON" else "Override OFF"
                    val statusColor = if (overrideValue) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.error
                    }
                    renderLabel(statusText, statusColor)
                } else if (stockValue != null) {
                    val defaultText = if (stockValue) "Default · ON" else "Default · OFF"
                    renderLabel(defaultText, MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    renderLabel("No stock data", MaterialTheme.colorScheme.error)
                }
            }
        }
        // The reset icon appears only for overridden flags. onReset and onToggle leave storage to
        // the caller.
        if (overrideValue != null) {
            IconButton(onClick = onReset, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Filled.Refresh, contentDescription = "Reset ${flag.name}")
            }
        }
        Switch(
            checked = flagOn,
            onCheckedChange = onToggle
        )
    }
}

@Composable
fun HomeScreen(onOpenFlags: () -> Unit) {
    val context = LocalContext.current
    // These values are read once per entry into composition. FlagsRoot removes HomeScreen while
    // the flag list is open, so coming back reads them again.
    val flags = remember { mutableStateOf<Map<String, Boolean>>(FeatureFlags.getAllFlags(context)) }
    val ceiling = remember { mutableStateOf(FeatureFlags.getZoomCeiling(context)) }
    val presets = remember { mutableStateOf(FeatureFlags.getZoomPresets(context)) }
    val editingCeiling = remember { mutableStateOf(false) }
    val selectedMode = remember { mutableStateOf(CaptureMode.VIDEO) }
    // A null versionName becomes an empty string.
    val versionName = remember {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    Scaffold(containerColor = MaterialTheme.colorScheme.background) { padding ->
        HomeScreenContent(
            padding,
            onOpenFlags,
            versionName,
            ceiling,
            context,
            flags,
            editingCeiling,
            selectedMode
        )
    }

    // onSave persists first and only then updates the local ceiling and presets. This way a
    // reopened editor starts from the saved values.
    if (editingCeiling.value) {
        ZoomSettingsEditor(
            value = ceiling.value,
            list = presets.value,
            onDismiss = { editingCeiling.value = false },
            onSave = { value: Float, newPresets: List<Int> ->
                FeatureFlags.saveZoomSettings(context, value, newPresets)
                ceiling.value = value
                presets.value = newPresets
                editingCeiling.value = false
            }
        )
    }
}

@Composable
fun FlagsRoot() {
    val showFlags = remember { mutableStateOf(false) }

    // Back is intercepted only while the flag list is open; on the home screen it falls through
    // to the default handling.
    BackHandler(enabled = showFlags.value) { showFlags.value = false }

    // Only one branch is composed at a time, so each screen's remembered state is dropped when the
    // other is shown. FlagsContent therefore reads preferences again every time it opens.
    if (showFlags.value) {
        FlagsContent(onClose = { showFlags.value = false })
    } else {
        HomeScreen(onOpenFlags = { showFlags.value = true })
    }
}

@Composable
fun FeatureSwitchRow(
    flag: Feature,
    enabled: Boolean,
    onToggle: (Boolean) -> Unit,
    onAction: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = flag.label,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // Without an action, a Spacer of the same 40dp takes the icon's place, so the switches
        // line up across rows.
        if (onAction != null) {
            IconButton(onClick = onAction, modifier = Modifier.size(40.dp)) {
                Icon(Icons.Filled.Info, contentDescription = null)
            }
        } else {
            Spacer(Modifier.size(40.dp))
        }

        Switch(
            checked = enabled,
            onCheckedChange = onToggle
        )
    }
}

@Composable
fun ZoomSettingsEditor(
    value: Float,
    list: List<Int>,
    onDismiss: () -> Unit,
    onSave: (Float, List<Int>) -> Unit
) {
    // Local copies are made once. Changes to value or list while the dialog is open are not picked
    // up.
    val valueText = remember { mutableStateOf(formatZoom(value)) }
    val presetList = remember { mutableStateOf(list) }
    val presetText = remember { mutableStateOf("") }
    // A comma is accepted as the decimal separator. The ceiling is valid from 100 to 999.9
    // inclusive; "150,5" becomes 150.5 and is valid, while "99" is not.
    val parsed = valueText.value.replace(',', '.').toFloatOrNull()
    val valid = parsed != null && parsed >= 100f && parsed <= 999.9f
    val currentPresetInput = presetText.value.toIntOrNull()
    // A preset must be a whole number from 1 to 999 that is not already in the list, and it can be
    // added only while the list holds fewer than 7 entries, which caps it at 7.
    val canAddPreset = currentPresetInput != null &&
            currentPresetInput >= 1 &&
            currentPresetInput <= 999 &&
            currentPresetInput !in presetList.value &&
            presetList.value.size < 7

    // Save is enabled only when the input is valid. The null check inside onClick lets parsed be
    // passed as a non-null Float, and the preset list is saved as it stands.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { if (parsed != null) onSave(parsed, presetList.value) },
                enabled = valid
            ) {
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text("Zoom settings") },
        text = {
            ZoomSettingsFields(valueText, currentPresetInput, canAddPreset, presetText, presetList)
        }
    )
}

/**
 * Whole values print without decimals and others with one decimal, using Locale.US so the
 * separator is a dot; 150f gives "150" and 150.5f gives "150.5".
 */
fun formatZoom(value: Float): String {
    return if (value % 1f == 0f) value.toInt().toString() else String.format(Locale.US, "%.1f", value)
}
