package app.camera

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flags.CaptureMode
import app.flags.Feature

/**
 * Shows the zoom ceiling, the zoom switch, per-mode options and the feature-flags card. Each
 * MutableState read here recomposes the screen when that state changes.
 */
@Composable
fun HomeScreenContent(
  innerPadding: PaddingValues,
  onOpenFlags: () -> Unit,
  versionName: String,
  ceilingState: MutableState<Float>,
  context: Context,
  flagsState: MutableState<Map<String, Boolean>>,
  editorState: MutableState<Boolean>,
  modeState: MutableState<CaptureMode>
) {
  // innerPadding comes before verticalScroll, so the scaffold insets stay fixed outside the
  // scrolled area. The horizontal padding comes after it, so it applies to the scrolling content.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(innerPadding)
      .verticalScroll(rememberScrollState())
      .padding(horizontal = 20.dp),
    horizontalAlignment = Alignment.Start
  ) {
    Box(modifier = Modifier.height(28.dp))
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      Text(
        "S25 CAMERA MOD",
        modifier = Modifier.weight(1f),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        letterSpacing = 2.sp,
        style = MaterialTheme.typography.labelLarge
      )
      Text(
        "v$versionName",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
      )
    }
    Box(modifier = Modifier.height(16.dp))
    // Recomposes on every ceilingState change and appends a multiplication sign to the formatted
    // value.
    Text(
      formatZoom(ceilingState.value) + "\u00d7",
      color = MaterialTheme.colorScheme.onBackground,
      fontWeight = FontWeight.Black,
      style = MaterialTheme.typography.displayLarge
    )
    Text(
      "Back-camera photo & video ceiling",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
    Box(modifier = Modifier.height(24.dp))
    ElevatedCard(
      modifier = Modifier.fillMaxWidth(),
      shape = MaterialTheme.shapes.extraLarge,
      colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHighest)
    ) {
      ZoomMasterSwitch(context, flagsState, editorState)
    }
    Box(modifier = Modifier.height(20.dp))
    // The selected index is the mode's ordinal, so the tabs must be emitted in CaptureMode
    // declaration order for the indicator to sit under the selected mode.
    TabRow(selectedTabIndex = modeState.value.ordinal, modifier = Modifier.fillMaxWidth()) {
      CameraModeTabs(modeState)
    }
    Box(modifier = Modifier.height(8.dp))
    // Only the options that belong to the selected mode are listed.
    val options = Feature.entries.filter { it.mode == modeState.value }
    ElevatedCard(
      modifier = Modifier.fillMaxWidth(),
      shape = MaterialTheme.shapes.extraLarge,
      colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHighest)
    ) {
      CameraOptionRows(options, context, flagsState)
    }
    Box(modifier = Modifier.height(20.dp))
    // The whole card is the click target for onOpenFlags. Its body is supplied by
    // CameraSettings.flagsCardContent.
    ElevatedCard(
      onClick = onOpenFlags,
      modifier = Modifier.fillMaxWidth(),
      shape = MaterialTheme.shapes.extraLarge,
      colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHighest),
      content = CameraSettings.flagsCardContent
    )
    Box(modifier = Modifier.height(12.dp))
    Text(
      "Force stop Camera after changes.",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall
    )
    Box(modifier = Modifier.height(28.dp))
  }
}
