/*
 * Sets up a dialog when it is shown, with mode selecting which dialog. Mode 0 is the capture
 * dialog of RemapDialogFragment; any other mode is an android.app.AlertDialog with two Sliders.
 * target is typed as View.OnCreateContextMenuListener, an interface that both Fragment and Dialog
 * implement, and each mode casts target, firstView and data back to what it needs.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.services.AdbLibService;

import listeners.ViewActionClickListener;

import app.dispatch2.ClickHandler;

public final class RemapDialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final View.OnCreateContextMenuListener target;
    public final View firstView;
    public final Object data;

    public RemapDialogShowListener(View.OnCreateContextMenuListener target, View view, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstView = view;
        this.data = data;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                RemapDialogFragment remapDialogFragment = (RemapDialogFragment) target;
                // Mode 0 starts capture as soon as the dialog opens: it registers the receiver,
                // makes all three buttons INVISIBLE and starts AdbLibService with
                // REMAP_WITH_GETEVENT, skipping the start when the fragment has no context.
                remapDialogFragment.captureDone = true;
                remapDialogFragment.registerReceiver();
                androidx.appcompat.app.AlertDialog alertDialogImpl = remapDialogFragment.dialog;
                View button = alertDialogImpl != null ? alertDialogImpl.getButton(-1) : null;
                if (button != null) {
                    button.setVisibility(4);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl2 = remapDialogFragment.dialog;
                View button2 = alertDialogImpl2 != null ? alertDialogImpl2.getButton(-2) : null;
                if (button2 != null) {
                    button2.setVisibility(4);
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl3 = remapDialogFragment.dialog;
                View button3 = alertDialogImpl3 != null ? alertDialogImpl3.getButton(-3) : null;
                if (button3 != null) {
                    button3.setVisibility(4);
                }
                Context context = remapDialogFragment.getContext();
                Intent intent = new Intent(context, AdbLibService.class);
                intent.setAction("dev.talbera.meldalin.REMAP_WITH_GETEVENT");
                Context context2 = remapDialogFragment.getContext();
                if (context2 != null) {
                    context2.startService(intent);
                }
                // getButton only returns buttons once the dialog has been shown, which is why the
                // listeners are set in onShow. The positive button gets ClickHandler mode 4 with
                // the third field and the regex, and the neutral button re-enters capture through
                // RemapDialogClickListener mode 1.
                androidx.appcompat.app.AlertDialog alertDialogImpl4 = remapDialogFragment.dialog;
                View button4 = alertDialogImpl4 != null ? alertDialogImpl4.getButton(-1) : null;
                if (button4 != null) {
                    button4.setOnClickListener(new ClickHandler(remapDialogFragment, (EditText) firstView, (kotlin.text.Regex) data, 4));
                }
                androidx.appcompat.app.AlertDialog alertDialogImpl5 = remapDialogFragment.dialog;
                View button5 = alertDialogImpl5 != null ? alertDialogImpl5.getButton(-3) : null;
                if (button5 != null) {
                    button5.setOnClickListener(new RemapDialogClickListener(remapDialogFragment, 1));
                    return;
                }
                return;
            // Other modes need target to be an android.app.AlertDialog and both views to be
            // Sliders, or the casts throw. Only the neutral button is rewired, to
            // ViewActionClickListener mode 20 with both sliders.
            default:
                ((AlertDialog) target).getButton(-3).setOnClickListener(new ViewActionClickListener(20, (Slider) firstView, (Slider) data));
                return;
        }
    }
}
