package app.dispatch2;

import android.content.DialogInterface;

/**
 * Dismiss listener that forwards to the dialog fragment: kinds 0 and 1 call
 * {@code dismissDialog()}, any other kind calls {@code dismissDialpad()}.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final OverlayController fragment;

    public DismissListener(OverlayController loadingDialogFragment, int i) {
        this.kind = i;
        this.fragment = loadingDialogFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kinds 0 and 1 behave the same. Any other value, including negatives, dismisses the
        // dialpad.
        switch (this.kind) {
            case 0:
                this.fragment.dismissDialog();
                return;
            case 1:
                this.fragment.dismissDialog();
                return;
            default:
                this.fragment.dismissDialpad();
                return;
        }
    }
}
