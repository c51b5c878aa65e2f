package ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dispatch2.KeyHandler;
import dev.talbera.meldalin.R;

/**
 * The key recorder of the remap screen (dev.talbera.meldalin.fragments.RemapFragment): asks for a
 * press of the button to remap while the recording runs. RemapFragment shows it after sending
 * START_RECORD and dismisses it when the recorded key (or Back) arrives as KEY_RECEIVED, or when
 * the screen stops listening; Cancel closes it without a key. While it shows, the key service
 * reports the remote's keys instead of running them (START_RECORD); closing it ends that.
 */
public final class ChangeMainKeyDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.choose_main_button)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (KeyHandler.instance != null) {
            KeyHandler.instance.keyReceiverActive = false;
        }
    }
}
