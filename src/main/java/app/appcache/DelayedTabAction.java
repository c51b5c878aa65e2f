/*
 * Runs deferred work on a target object: mode 0 completes a tab swap in a ConditionEditorDialog,
 * and any other mode passes arg1 and arg2 to the AdbActivityResultHandler inside a ValueWrapper.
 */
package app.appcache;

import app.service.hooks.ValueWrapper;
import app.settings.AdbActivityResultHandler;

public final class DelayedTabAction implements Runnable {

    public final int mode;
    public final Object target;
    public final int arg1;
    public final int arg2;

    public DelayedTabAction(Object target, int arg1, int arg2, int mode) {
        this.mode = mode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ConditionEditorDialog dialog = (ConditionEditorDialog) this.target;
            // Cleared first so that clicks ignored during the swap animation take effect again
            // after rebuildTabs.
            dialog.pendingRefresh = false;
            dialog.swapRows(this.arg1, this.arg2);
            dialog.lockedIndex = -1;
            dialog.rebuildTabs();
        } else {
            ((AdbActivityResultHandler) ((ValueWrapper) this.target).value).onActivityResult(this.arg1, this.arg2);
        }
    }
}
