/*
 * Clears this flag's override by passing null to FeatureFlags.setOverride, then drops its name
 * from the shared override map.
 */
package app.camera

import android.content.Context
import androidx.compose.runtime.MutableState
import app.flags.CameraFlag
import app.flags.FeatureFlags

class FlagResetAction(
  val context: Context,
  val flag: CameraFlag,
  val flagsState: MutableState<Map<String, Boolean>>
) : () -> Unit {
  override fun invoke() {
    val name = flag.name
    FeatureFlags.setOverride(context, name, null)
    flagsState.value = flagsState.value - name
  }
}
