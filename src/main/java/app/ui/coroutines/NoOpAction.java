package app.ui.coroutines;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Dispose callback that releases nothing.
 */
public final class NoOpAction implements DisposableEffectResult {
    /**
     * Does nothing, so it can be called any number of times.
     */
    @Override
    public final void dispose() {
    }
}
