/*
 * Shows a dialog that waits for an input device to be detected so the user can rename it. While
 * the dialog is resumed, it raises KeyHandler's eventDetectActive flag and registers
 * keyEventReceiver for the KEY_EVENT_DETECTED broadcast. onDismiss clears the flag and unregisters
 * that same receiver, so the two steps must stay paired. The device, name and view fields are
 * shared with the listener objects created here, each of which is given this fragment.
 */
package app.actions;

import androidx.core.content.ContextCompat;
import app.dispatch2.KeyHandler;
import kotlin.jvm.functions.Function0;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import dev.talbera.meldalin.R;

public final class DetectAndRenameInputDeviceDialogFragment extends DialogFragment {
    public EditText deviceNameEdit;
    public boolean ready;
    public TextView statusText;
    public TextView deviceInfoText;
    public InputDevice inputDevice;
    public String deviceName;
    public String deviceDescription;

    /**
     * May be null; finishDialog checks it before calling.
     */
    public final Function0 callback;
    public Button saveButton;
    /**
     * Created once per fragment, so the object unregistered in onDismiss is the one registered in
     * onResume.
     */
    public final ActionReceiver keyEventReceiver = new ActionReceiver(0, this);

    /**
     * With mask 2, as RemapFragmentAction passes, 2 & 1 is 0 and the callback is kept; the
     * no-argument constructor's mask 3 gives 1 and stores null.
     */
    public DetectAndRenameInputDeviceDialogFragment(RemapFragmentAction callback, int defaultsMask) {
        ready = true;
        // bit 1 of the mask means the callback argument was left out
        this.callback = (defaultsMask & 1) != 0 ? null : callback;
    }

    public DetectAndRenameInputDeviceDialogFragment() {
        this(null, 3);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                requireContext(),
                2132148685
        );
        // Inflated with no parent because builder.setView places it in the dialog.
        final View view = requireActivity().getLayoutInflater().inflate(2131624024, null);

        statusText = view.findViewById(R.id.status_text);
        deviceInfoText = view.findViewById(R.id.device_info_text);

        deviceNameEdit = view.findViewById(R.id.device_name_edit);
        saveButton = view.findViewById(R.id.save_button);
        saveButton.setEnabled(false);
        deviceNameEdit.setEnabled(false);

        saveButton.setOnClickListener(new ClickListener(1, this));
        deviceNameEdit.setOnKeyListener(new KeyEventHandler(1, this));

        statusText.setText(getString(2132083214));
        deviceInfoText.setText(getString(2132083217));

        ready = true;

        builder.setView(view);
        builder.setPositiveButton(getString(2132083012), new DialogClickListener(0, this));
        return builder.create();
    }

    /**
     * Closes the dialog (its Cancel button, DialogClickListener kind 0); the callback runs only
     * when saved is true. A successful save (ClearDeviceMappingCoroutine) runs it itself. Its only
     * caller passes false for both flags; the second one is not read.
     */
    public final void finishDialog(boolean saved, boolean secondFlag) {
        if (saved && callback != null) {
            callback.invoke();
        }
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cleared on every dismiss so key detection does not stay on after the dialog closes.
        KeyHandler.Companion.getInstance(requireContext()).eventDetectActive = false;
        requireContext().unregisterReceiver(keyEventReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The decor view is made focusable in touch mode and then given focus, so the dialog
        // window can take key input even after touch use.
        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setFocusableInTouchMode(true);
                }
            }
        }
        Dialog currentDialog2 = getDialog();
        if (currentDialog2 != null) {
            Window window2 = currentDialog2.getWindow();
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                if (decorView2 != null) {
                    decorView2.requestFocus();
                }
            }
        }

        // Set before the receiver is registered, and undone in onDismiss.
        KeyHandler.Companion.getInstance(requireContext()).eventDetectActive = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("dev.talbera.meldalin.KEY_EVENT_DETECTED");
        ContextCompat.registerReceiver(
                requireContext(),
                keyEventReceiver,
                filter,
                4
        );
    }
}
