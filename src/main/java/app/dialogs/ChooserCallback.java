package app.dialogs;

import android.content.DialogInterface;

import dev.talbera.meldalin.icons.IconsFragment;

/**
 * Closing callback of a file chooser; kind selects the target's class. Kind 1: the icon picker's
 * image chooser (app.actions.ClickListener kind 7) closed without a file, so no import runs and the
 * icons screen drops the pending close of its progress dialog, as its dismiss listener does.
 */
public final class ChooserCallback implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public ChooserCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.kind == 1) {
            IconsFragment fragment = (IconsFragment) this.target;
            fragment.handler.removeCallbacks(fragment.handlerRunnable);
        }
    }
}
