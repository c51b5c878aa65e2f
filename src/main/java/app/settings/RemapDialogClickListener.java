/*
 * Handles two buttons of the remap flow, chosen by mode. Mode 0 is the fragment's start button: it
 * builds and shows the code-entry dialog and stores that dialog and its first two fields in the
 * fragment. Any other mode (1, set on the dialog's neutral button by RemapDialogShowListener)
 * switches that dialog into capture: it hides every button and one panel, shows another, registers
 * the fragment's receiver and asks AdbLibService to run REMAP_WITH_GETEVENT. Mode 1 relies on the
 * dialog stored by mode 0; with a null dialog its view steps are skipped.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.icons.DialogDismissListener;
import app.meldalin.constraints.DialogKeyListener;

import dev.talbera.meldalin.services.AdbLibService;

public final class RemapDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final RemapDialogFragment fragment;

    public RemapDialogClickListener(RemapDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RemapDialogFragment fragment = this.fragment;
                // Accepts three space-separated hex groups of 4, 4 and 8 digits, for example 0003
                // 0035 0000012a. The regex travels with the third field through
                // RemapDialogShowListener to the positive button's ClickHandler.
                kotlin.text.Regex pattern = new kotlin.text.Regex("[0-9a-fA-F]{4} [0-9a-fA-F]{4} [0-9a-fA-F]{8}");
                View view2 = fragment.getLayoutInflater().inflate(2131624023, null);
                fragment.firstCodeField = (EditText) view2.findViewById(2131427717);
                fragment.secondCodeField = (EditText) view2.findViewById(2131427718);
                EditText editText3 = (EditText) view2.findViewById(2131427719);
                com.google.android.material.dialog.MaterialAlertDialogBuilder materialAlertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext());
                materialAlertDialogBuilder.setView(view2);
                // All three buttons start with null listeners. RemapDialogShowListener later
                // replaces the positive and neutral handlers, so those two no longer dismiss the
                // dialog when clicked.
                materialAlertDialogBuilder.setPositiveButton(2132084102, null);
                materialAlertDialogBuilder.setNegativeButton(2132083012, null);
                materialAlertDialogBuilder.setNeutralButton(2132082920, null);
                (fragment.dialog = materialAlertDialogBuilder.create())
                        .setOnShowListener(new RemapDialogShowListener(fragment, editText3, pattern, 0));
                // The dialog is stored in fragment.dialog before it is shown because the show
                // listener and mode 1 both read it from there.
                androidx.appcompat.app.AlertDialog alertDialogImpl2 = fragment.dialog;
                if (alertDialogImpl2 != null) {
                    alertDialogImpl2.setOnDismissListener(new DialogDismissListener(7, fragment));
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl3 = fragment.dialog;
                if (alertDialogImpl3 != null) {
                    alertDialogImpl3.setOnKeyListener(new DialogKeyListener(fragment, 5));
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl4 = fragment.dialog;
                if (alertDialogImpl4 != null) {
                    // Not cancelable, so Back and outside taps do not close it, but keys still
                    // reach DialogKeyListener first.
                    alertDialogImpl4.setCancelable(false);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl5 = fragment.dialog;
                if (alertDialogImpl5 != null) {
                    alertDialogImpl5.show();
                }
                return;
            default:
                RemapDialogFragment fragment2 = this.fragment;
                // Button indices -1, -2 and -3 below are positive, negative and neutral. All three
                // are made INVISIBLE (4), so they keep their space.
                fragment2.captureDone = true;
                androidx.appcompat.app.AlertDialog alertDialogImpl6 = fragment2.dialog;
                View button = alertDialogImpl6 != null ? alertDialogImpl6.getButton(-1) : null;
                if (button != null) {
                    button.setVisibility(4);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl7 = fragment2.dialog;
                View button2 = alertDialogImpl7 != null ? alertDialogImpl7.getButton(-2) : null;
                if (button2 != null) {
                    button2.setVisibility(4);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl8 = fragment2.dialog;
                View button3 = alertDialogImpl8 != null ? alertDialogImpl8.getButton(-3) : null;
                if (button3 != null) {
                    button3.setVisibility(4);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl9 = fragment2.dialog;
                if (alertDialogImpl9 != null) {
                    alertDialogImpl9.setCancelable(false);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl10 = fragment2.dialog;
                // Swaps two panels of the inflated layout: the first is hidden (4) and the second
                // is shown (0).
                LinearLayout linearLayout = alertDialogImpl10 != null ? (LinearLayout) alertDialogImpl10.findViewById(2131427720) : null;
                if (linearLayout != null) {
                    linearLayout.setVisibility(4);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl11 = fragment2.dialog;
                LinearLayout linearLayout2 = alertDialogImpl11 != null ? (LinearLayout) alertDialogImpl11.findViewById(2131427721) : null;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(0);
                }
                // The receiver is registered before startService, so a reply sent right after the
                // service starts can still arrive.
                fragment2.registerReceiver();
                Intent intent = new Intent(fragment2.getContext(), AdbLibService.class);
                intent.setAction("dev.talbera.meldalin.REMAP_WITH_GETEVENT");
                Context context = fragment2.getContext();
                // A detached fragment has no context, and in that case the service is not started.
                if (context != null) {
                    context.startService(intent);
                    return;
                }
                return;
        }
    }
}
