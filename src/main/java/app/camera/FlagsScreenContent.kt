/*
 * Lays out the feature-flags screen: a header with back, reset and refresh buttons and a
 * stock-snapshot summary, then a search field, group tabs, filter chips and a scrolling flag list.
 * The caller owns every piece of state and passes it in as MutableState. This composable writes
 * searchText and resetDialogState itself and hands the rest to child composables and
 * FlagStateLoader. The reset button only raises a flag for a dialog. The flag list takes whatever
 * height the fixed header leaves.
 */
package app.camera

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.flags.CameraFlag
import app.flags.FlagCategory
import app.flags.StockFlagSnapshot

/**
 * The opt-in is required because FlowRow, used for the filter chips, belongs to the experimental
 * layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlagsScreenContent(
  innerPadding: PaddingValues,
  listState: LazyListState,
  flags: List<CameraFlag>,
  context: Context,
  onClose: () -> Unit,
  stockState: MutableState<StockFlagSnapshot?>,
  resetDialogState: MutableState<Boolean>,
  overridesState: MutableState<Map<String, Boolean>>,
  searchText: MutableState<String>,
  categoryState: MutableState<FlagCategory?>,
  filterMode: MutableState<FlagFilter>
) {
  // Inner padding is applied before the 20dp side padding, so the side margin sits inside the
  // system insets.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(innerPadding)
      .padding(horizontal = 20.dp),
    horizontalAlignment = Alignment.Start
  ) {
    Box(modifier = Modifier.height(4.dp))
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      // The negative offset pulls the button's built-in padding left, so the icon lines up with
      // the text edge. Tapping it calls onClose.
      IconButton(
        onClick = onClose,
        modifier = Modifier.offset(x = (-12).dp),
        content = CameraSettings.backIcon
      )
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(1.dp)
      ) {
        Text("Feature flags", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        // With no snapshot, the hint is shown in the error colour. Otherwise, a snapshot of 3
        // flags with 2 true and a null cameraVersion reads "Camera unknown · 2 of 3 flags on".
        val stock = stockState.value
        Text(
          if (stock == null) {
            "No stock snapshot \u2014 open Camera once"
          } else {
            val enabled = stock.flags.count { it.value }
            "Camera ${stock.cameraVersion ?: "unknown"} \u00b7 $enabled of ${stock.flags.size} flags on"
          },
          color = if (stockState.value == null) {
            MaterialTheme.colorScheme.error
          } else {
            MaterialTheme.colorScheme.onSurfaceVariant
          },
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodySmall
        )
      }
      // This is enabled only while at least one override exists. The click only sets resetDialogState.
      // Nothing is cleared here.
      IconButton(
        onClick = { resetDialogState.value = true },
        enabled = overridesState.value.isNotEmpty(),
        content = CameraSettings.resetIcon
      )
      // remember(context) builds the loader once per context and reuses it as the click handler
      // across recompositions. Both states are handed over as MutableState<Any?>.
      IconButton(
        onClick = remember(context) { FlagStateLoader(context, stockState as MutableState<Any?>, overridesState as MutableState<Any?>, 0) },
        content = CameraSettings.refreshIcon
      )
    }
    Box(modifier = Modifier.height(8.dp))
    // Each keystroke replaces searchText.value, which recomposes this screen with the new text.
    OutlinedTextField(
      value = searchText.value,
      onValueChange = { searchText.value = it },
      modifier = Modifier.fillMaxWidth(),
      label = CameraSettings.searchLabel,
      singleLine = true
    )
    Text(
      "Summaries are inferred from flag names, not official Samsung docs.",
      modifier = Modifier.padding(top = 4.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.labelSmall
    )
    Box(modifier = Modifier.height(10.dp))
    // Tab 0 stands for no group selected, so group tabs are shifted by one.
    val group = categoryState.value
    // For example, a group with ordinal 0 selects tab 1, and no group selects tab 0. FlagGroupTabs
    // must therefore emit the "none" tab first and the groups in declaration order.
    TabRow(
      selectedTabIndex = if (group != null) group.ordinal + 1 else 0,
      modifier = Modifier.fillMaxWidth()
    ) {
      FlagGroupTabs(categoryState)
    }
    Box(modifier = Modifier.height(8.dp))
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
      // filterMode is passed straight through, and the chips decide how it changes.
      FlagFilterChips(filterMode)
    }
    Box(modifier = Modifier.height(4.dp))
    // weight(1f) gives the list all remaining height, so only the list scrolls. listState comes
    // from the caller, which lets scrollToTop act on this same list.
    LazyColumn(
      modifier = Modifier.fillMaxWidth().weight(1f),
      state = listState,
      contentPadding = PaddingValues(bottom = 24.dp)
    ) {
      // flags is rendered as given. searchText, categoryState and filterMode are not passed to
      // flagItems.
      flagItems(flags, context, stockState, overridesState)
    }
  }
}
