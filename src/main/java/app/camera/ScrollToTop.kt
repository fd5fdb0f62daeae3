/*
 * Jumps the list to item 0 without animation, inside a coroutine.
 */
package app.camera

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(listState: LazyListState) {
  listState.scrollToItem(0)
}
