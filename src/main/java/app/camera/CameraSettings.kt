/*
 * Holds the settings app's fixed composable pieces as function-typed values rather than functions,
 * so callers pass them straight into slot parameters; HomeScreenContent, for one, hands
 * flagsCardContent to an ElevatedCard as its content. The content descriptions and texts set here
 * also serve as the handles FlagsScreenTest finds nodes by.
 */
package app.camera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.github.vallevio.cameramod.R

/**
 * The settings app's fixed composable pieces: the flags screen's icons and search label, and the
 * body of the home screen's "Feature flags" card.
 */
object CameraSettings {

    /**
     * FlagsScreenTest clicks this description to get back to the home screen.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_arrow_back), contentDescription = "Back")
    }

    /**
     * FlagsScreenTest clicks this description, and a Cancel/Reset confirmation follows.
     */
    val resetIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_reset), contentDescription = "Reset all overrides")
    }

    val refreshIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_refresh), contentDescription = "Refresh stock values")
    }

    /**
     * The test finds the search field by this label together with its set-text action.
     */
    val searchLabel: @Composable () -> Unit = { Text("Search flags") }

    /**
     * The ColumnScope receiver lets this be passed directly as an ElevatedCard's content.
     */
    val flagsCardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes the width left over, which keeps the chevron at the row's right
            // end.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text("Feature flags", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                // FlagsScreenTest opens the flags screen by clicking this text.
                Text(
                    "Browse all support flags and override them",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The icon is decorative, so it has no description; the enclosing card is the click
            // target.
            Icon(
                painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
