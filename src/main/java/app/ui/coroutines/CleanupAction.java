/*
 * Releases one owner object when a disposable effect ends, with kind fixing both the owner's type
 * and the release steps. The steps end a selection, close a toolbar menu and action mode, close a
 * back handle, tear down a dialog or popup window, run a release hook, or clear links and flags on
 * lazy item objects. owner is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException on dispose.
 */
package app.ui.coroutines;

import android.view.ActionMode;

import animation.AnimationTracker;
import back.BackHandle;
import app.zoom.Effect;
import callbacks.Callback;
import lazy.ItemHandle;
import lazy.ItemScope;
import lazy.PrefetchHandle;
import menus.MenuState;
import platform.ToolbarController;
import runtime.ActiveFlag;
import androidx.compose.runtime.DisposableEffectResult;
import selection.SelectionController;
import view.ReleaseHook;
import window.DialogWrapper;
import window.PopupLayout;

/**
 * Dispose callbacks merged into one class; {@link #kind} selects what gets released.
 */
public final class CleanupAction implements DisposableEffectResult {
    public final int kind;
    public final Object owner;

    public CleanupAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((SelectionController) this.owner).onRelease();
                return;
            case 1: {
                ToolbarController object = (ToolbarController) this.owner;
                MenuState menu = object.menu;
                Callback value = menu.onClose;
                // The menu's close callback runs before the reset. The action mode is then
                // finished and set to null, so a repeated dispose finds no mode to finish.
                if (value != null) {
                    value.run();
                }
                menu.reset();
                ActionMode mode = object.actionMode;
                if (mode != null) {
                    mode.finish();
                }
                object.actionMode = null;
                return;
            }
            case 2: {
                BackHandle defaultPredictiveBack = (BackHandle) ((Effect) this.owner).state.getValue();
                if (defaultPredictiveBack != null) {
                    defaultPredictiveBack.close();
                }
                return;
            }
            case 3: {
                DialogWrapper dialog = (DialogWrapper) this.owner;
                // The dialog is dismissed before its composition is disposed.
                dialog.dismiss();
                dialog.composition.dispose();
                return;
            }
            case 4: {
                PopupLayout popup = (PopupLayout) this.owner;
                // The popup's composition is disposed before the view leaves the window manager,
                // and removeViewImmediate removes it synchronously.
                popup.disposeComposition();
                androidx.lifecycle.i0_2.g(popup, null);
                popup.windowManager.removeViewImmediate(popup);
                return;
            }
            case 5:
                ((ReleaseHook) this.owner).onRelease.invoke();
                return;
            case 6:
                ((AnimationTracker) this.owner).onDispose();
                return;
            case 7:
                ((ItemHandle) this.owner).parentHandle = null;
                return;
            case 8: {
                ItemScope scope = (ItemScope) this.owner;
                ActiveFlag flag = scope.activeFlag;
                if (flag != null) {
                    // Setting the flag false lets anything else holding the same ActiveFlag see
                    // the scope as inactive, and the scope then drops its own reference.
                    flag.active = false;
                }
                scope.activeFlag = null;
                return;
            }
            // Kind 9 and any value outside 0 to 8 mark a prefetch handle as cancelled.
            default:
                ((PrefetchHandle) this.owner).cancelled = true;
                return;
        }
    }
}
