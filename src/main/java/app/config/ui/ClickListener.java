/*
 * Handles clicks on an extra's list item, with the action fixed by mode at construction: mode 0
 * removes the extra from the fragment's view model by uid, and any other mode shows a dialog with
 * the item's example string.
 */
package app.config.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

public final class ClickListener implements View.OnClickListener {
    public final IntentExtraListItem target;
    public final ConfigIntentFragment fragment;
    public final int mode;

    public ClickListener(ConfigIntentFragment fragment, IntentExtraListItem target, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        String msg;
        switch (mode) {
            case 0:
                // The cast means mode 0 must be paired with a FormModel target; any other target
                // type throws ClassCastException here.
                this.fragment.getViewModel().removeExtra(((FormModel) target).uid);
                break;

            default:
                Fragment fragment = this.fragment;
                // A target that is not a FormModel gets no dialog, so the click does nothing.
                if (target instanceof FormModel) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), 2132148224);
                    msg = ((FormModel) target).exampleString;
                    builder.setMessage(msg);
                    builder.show();
                }
        }
    }
}
