/*
 * Applies a flag switch change by writing it through FeatureFlags.setOverride and mirroring it in
 * the shared override map, keyed by flag name.
 */
package app.camera

import android.content.Context
import androidx.compose.runtime.MutableState
import app.flags.CameraFlag
import app.flags.FeatureFlags

class FlagToggleAction(
  val initialFlag: Boolean?,
  val context: Context,
  val flag: CameraFlag,
  val flagsState: MutableState<Map<String, Boolean>>
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    // Choosing the stock value drops the override instead of storing it.
    val override = if (initialFlag != null && value == initialFlag) null else value
    val name = flag.name
    FeatureFlags.setOverride(context, name, override)
    // A null override removes the key, matching the write just made.
    flagsState.value = if (override == null) flagsState.value - name else flagsState.value + (name to override)
  }
}
