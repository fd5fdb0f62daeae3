package app.ui.coroutines;

import runtime.Disposable;

/**
 * Dispose callback that releases nothing.
 */
public final class NoOpAction implements Disposable {
    /**
     * Does nothing, so it can be called any number of times.
     */
    @Override
    public final void dispose() {
    }
}
