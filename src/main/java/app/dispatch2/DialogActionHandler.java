/*
 * Runs a chosen menu action through TvActionUtils.runAction with the stored context and
 * accessibility service. When the menu entity asks to close after an action, it first marks the
 * dialog window non-focusable and dismisses the dialog, then runs the action.
 */
package app.dispatch2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.model.Action;
import app.data.MenuEntity;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Runs a menu action, first dismissing the dialog when the menu is set to close after an action.
 */
public final class DialogActionHandler {
    public final MenuEntity menuEntity;
    public final OverlayController dialogFragment;
    public final Context context;
    public final KeyAccessibilityService service;

    public DialogActionHandler(MenuEntity menuEntity, OverlayController loadingDialogFragment, Context context, KeyAccessibilityService keyAccessibilityService) {
        this.menuEntity = menuEntity;
        this.dialogFragment = loadingDialogFragment;
        this.context = context;
        this.service = keyAccessibilityService;
    }

    public final void handleAction(Action action) {
        if (this.menuEntity.getCloseAfterAction()) {
            Dialog dialog = this.dialogFragment.dialog;
            Window window = dialog != null ? dialog.getWindow() : null;
            if (window != null) {
                // FLAG_NOT_FOCUSABLE
                window.addFlags(8);
            }
            // Dismissal still happens when the dialog or its window is null; only the window flag
            // is skipped.
            this.dialogFragment.dismissDialog();
        }
        // This runs whether or not the dialog closed, with the action passed in unchanged.
        TvActionUtils.runAction(this.context, action, this.service);
    }
}
