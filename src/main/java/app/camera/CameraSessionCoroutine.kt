package app.camera

import androidx.compose.foundation.lazy.LazyListState

/**
 * Jumps to the first item without animation, and must run in a coroutine.
 */
suspend fun runCameraSession(controller: LazyListState) {
  controller.scrollToItem(0)
}
