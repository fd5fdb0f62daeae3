/*
 * Builds the flags screen's category tabs, filter chips and list rows on top of MutableState
 * holders that the caller owns. Tabs and chips only write the chosen category (null meaning all)
 * or filter mode. Rows read the stock snapshot and the override map, and their actions write back
 * to the override state. Nothing here filters the flag list itself.
 */
package app.camera

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.flags.CameraFlag
import app.flags.FlagCategory
import app.flags.StockFlagSnapshot

/** "All" (no category) and then one tab per category, in declaration order. */
@Composable
fun FlagGroupTabs(categoryState: MutableState<FlagCategory?>) {
    Tab(
        selected = categoryState.value == null,
        onClick = { categoryState.value = null },
        text = { Text("All", fontSize = 12.sp) }
    )
    // Because "All" comes first, a category's tab index is its ordinal plus one; for example,
    // VIDEO is tab 2.
    FlagCategory.entries.forEach { category ->
        Tab(
            selected = categoryState.value == category,
            onClick = { categoryState.value = category },
            text = { Text(category.label, fontSize = 12.sp) }
        )
    }
}

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.FlagFilterChips(filterMode: MutableState<FlagFilter>) {
    // The filter state is widened by an unchecked cast so that it fits FlagRowContent's
    // MutableState<Any?> parameter; this call passes 0, while the preset chips pass 1.
    with(FlagRowContent(0, filterMode as MutableState<Any?>)) { Content() }
}

/** One row per flag, with its stock value and override; the row's switch and reset edit the override. */
fun LazyListScope.flagItems(
    flags: List<CameraFlag>,
    context: Context,
    stockState: MutableState<StockFlagSnapshot?>,
    overridesState: MutableState<Map<String, Boolean>>
) {
    // Keys are flag names, so each row keeps its identity when the list is filtered; a lazy list
    // rejects duplicate keys.
    items(flags, key = { it.name }) { flag ->
        val stock = stockState.value?.flags?.get(flag.name)
        // stock is null when there is no snapshot or when the flag is missing from it, and the
        // override is null when the flag is not overridden; the toggle action also receives the
        // stock value.
        FlagRow(
            flag,
            stock,
            overridesState.value[flag.name],
            FlagToggleAction(stock, context, flag, overridesState),
            FlagResetAction(context, flag, overridesState)
        )
    }
}
