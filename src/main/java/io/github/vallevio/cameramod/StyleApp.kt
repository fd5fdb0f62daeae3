package io.github.vallevio.cameramod

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.camera.FlagsRoot

/** The app's Material 3 theme around its screens. */
@Composable
fun StyleApp() {
    MaterialTheme {
        FlagsRoot()
    }
}
