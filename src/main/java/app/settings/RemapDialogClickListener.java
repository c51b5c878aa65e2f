package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.dialogs.DialogDismissListener;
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
        // Mode 0 builds the code-entry dialog; any other mode starts a capture from inside that
        // dialog.
        switch (this.mode) {
            case 0:
                RemapDialogFragment fragment = this.fragment;
                // Accepts three hex groups of 4, 4 and 8 digits separated by single spaces.
                B4.j_2 pattern = new B4.j_2("[0-9a-fA-F]{4} [0-9a-fA-F]{4} [0-9a-fA-F]{8}");
                View view2 = fragment.getLayoutInflater().inflate(2131624023, null);
                fragment.firstCodeField = (EditText) view2.findViewById(2131427717);
                fragment.secondCodeField = (EditText) view2.findViewById(2131427718);
                EditText editText3 = (EditText) view2.findViewById(2131427719);
                D1.i_2 materialAlertDialogBuilder = new D1.i_2(fragment.requireContext());
                ((g.f_2) materialAlertDialogBuilder.n).t = view2;
                materialAlertDialogBuilder.n(2132084102, null);
                materialAlertDialogBuilder.l(2132083012, null);
                materialAlertDialogBuilder.m(2132082920, null);
                (fragment.dialog = materialAlertDialogBuilder.c())
                        .setOnShowListener(new RemapDialogShowListener(fragment, editText3, pattern, 0));
                g.i_2 alertDialogImpl2 = fragment.dialog;
                if (alertDialogImpl2 != null) {
                    alertDialogImpl2.setOnDismissListener(new DialogDismissListener(7, fragment));
                }
                g.i_2 alertDialogImpl3 = fragment.dialog;
                if (alertDialogImpl3 != null) {
                    alertDialogImpl3.setOnKeyListener(new DialogKeyListener(fragment, 5));
                }
                g.i_2 alertDialogImpl4 = fragment.dialog;
                if (alertDialogImpl4 != null) {
                    // Not cancelable, so the dismiss and key listeners decide how the dialog
                    // closes.
                    alertDialogImpl4.setCancelable(false);
                }
                g.i_2 alertDialogImpl5 = fragment.dialog;
                if (alertDialogImpl5 != null) {
                    alertDialogImpl5.show();
                }
                return;
            default:
                RemapDialogFragment fragment2 = this.fragment;
                // The buttons and the entry layout are hidden while the capture runs; the progress
                // layout is shown.
                fragment2.captureDone = true;
                g.i_2 alertDialogImpl6 = fragment2.dialog;
                View button = alertDialogImpl6 != null ? alertDialogImpl6.e(-1) : null;
                if (button != null) {
                    button.setVisibility(4);
                }
                g.i_2 alertDialogImpl7 = fragment2.dialog;
                View button2 = alertDialogImpl7 != null ? alertDialogImpl7.e(-2) : null;
                if (button2 != null) {
                    button2.setVisibility(4);
                }
                g.i_2 alertDialogImpl8 = fragment2.dialog;
                View button3 = alertDialogImpl8 != null ? alertDialogImpl8.e(-3) : null;
                if (button3 != null) {
                    button3.setVisibility(4);
                }
                g.i_2 alertDialogImpl9 = fragment2.dialog;
                if (alertDialogImpl9 != null) {
                    alertDialogImpl9.setCancelable(false);
                }
                g.i_2 alertDialogImpl10 = fragment2.dialog;
                LinearLayout linearLayout = alertDialogImpl10 != null ? (LinearLayout) alertDialogImpl10.findViewById(2131427720) : null;
                if (linearLayout != null) {
                    linearLayout.setVisibility(4);
                }
                g.i_2 alertDialogImpl11 = fragment2.dialog;
                LinearLayout linearLayout2 = alertDialogImpl11 != null ? (LinearLayout) alertDialogImpl11.findViewById(2131427721) : null;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(0);
                }
                // The receiver is registered before the service starts, so codes sent back at once
                // are not missed.
                fragment2.registerReceiver();
                Intent intent = new Intent(fragment2.getContext(), AdbLibService.class);
                intent.setAction("dev.talbera.meldalin.REMAP_WITH_GETEVENT");
                Context context = fragment2.getContext();
                // If the fragment is detached there is no context, and the capture service is not
                // started.
                if (context != null) {
                    context.startService(intent);
                    return;
                }
                return;
        }
    }
}
