/*
 * An on-show hook that replaces the click handler of the dialog's neutral button (-3,
 * DialogInterface.BUTTON_NEUTRAL) with a SliderValueClickListener carrying the stored binding and
 * value. Setting the button's own OnClickListener after show bypasses AlertDialog's default
 * handling. Pressing the neutral button then resets the slider without dismissing the dialog.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.binding.SliderPanelBinding;

public final class SliderShowListener implements DialogInterface.OnShowListener {

    public final int caseIndex;
    public final AlertDialog dialog;
    public final SliderPanelBinding binding;
    public final float value;

    public SliderShowListener(AlertDialog alertDialog, SliderPanelBinding sliderPanelBinding, float f, int i) {
        this.caseIndex = i;
        this.dialog = alertDialog;
        this.binding = sliderPanelBinding;
        this.value = f;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // caseIndex only decides whether 0 or 1 is passed on to the inner listener. The binding
        // and value are the same in both branches.
        switch (this.caseIndex) {
            case 0:
                this.dialog.getButton(-3).setOnClickListener(new SliderValueClickListener(this.binding, this.value, 0));
                return;
            default:
                this.dialog.getButton(-3).setOnClickListener(new SliderValueClickListener(this.binding, this.value, 1));
                return;
        }
    }
}
