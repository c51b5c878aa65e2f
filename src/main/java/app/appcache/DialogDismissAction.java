/*
 * Callback object that, depending on kind, either reports a code and dismisses a dialog or
 * finishes a held key on a KeyHandler. For kinds 0 and 1, target is a one-argument Function and
 * mode is the AlertDialogImpl; for any other kind, target is the KeyHandler and mode is the
 * ActionConfig to send.
 */
package app.appcache;

import app.core.Unit;
import app.dialogs.AlertDialogImpl;
import app.dispatch2.KeyHandler;
import functions.ActionCallback;
import functions.Function;
import app.model.ActionConfig;

public final class DialogDismissAction implements ActionCallback {
    public final int code;
    public final Object mode;
    public final Object target;
    public final int kind;

    public DialogDismissAction(int code, int kind, Object object, Object object2) {
        this.kind = kind;
        this.target = object;
        this.mode = object2;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function) this.target).invoke(Integer.valueOf(this.code));
                ((AlertDialogImpl) this.mode).dismiss();
                return Unit.INSTANCE;
            case 1:
                ((Function) this.target).invoke(Integer.valueOf(this.code));
                ((AlertDialogImpl) this.mode).dismiss();
                return Unit.INSTANCE;
            default:
                KeyHandler keyHandler = (KeyHandler) this.target;
                // Acts only while isHold is set, pendingAction is 1 and repeatCount equals code;
                // otherwise the call is a no-op.
                if (keyHandler.pendingAction == 1 && keyHandler.repeatCount == this.code && keyHandler.isHold) {
                    keyHandler.isHold = false;
                    keyHandler.pendingAction = 0;
                    // Only code 4 marks the next release to be skipped; other codes leave
                    // skipNextRelease as it was.
                    if (this.code == 4) {
                        keyHandler.skipNextRelease = true;
                    }
                    keyHandler.sendAction((ActionConfig) this.mode, 0, 2);
                    ActionConfig dialogAction = keyHandler.dialogAction;
                    if (dialogAction != null) {
                        dialogAction.modeIndex = 4;
                    }
                    // pendingAction is cleared again after sendAction, so it is 0 on return even
                    // if sendAction set it.
                    keyHandler.pendingAction = 0;
                    keyHandler.delayedRunner.schedule(String.valueOf(this.code));
                }
                return Unit.INSTANCE;
        }
    }

}
