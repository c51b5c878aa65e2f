/*
 * Wires the neutral button of a slider dialog once the dialog is shown, mapping kind to the
 * SliderPresetClickListener kind that sets the value. The mapping is not one to one: kinds 0 to 2
 * keep their number, 3 and 4 become presets 4 and 3, 5 and 6 become 6 and 7, and any other kind
 * uses preset 5. Because this is a View listener on the button, pressing it leaves the dialog
 * open.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import app.binding.SliderPanelBinding;

public final class SliderButtonShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AlertDialog dialog;
    public final SliderPanelBinding sliders;

    public SliderButtonShowListener(AlertDialog alertDialog, SliderPanelBinding sliderPanelBinding, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
        this.sliders = sliderPanelBinding;
    }

    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 0));
                break;
            }
            case 1: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 1));
                break;
            }
            case 2: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 2));
                break;
            }
            case 3: {
                // For example, the screenshot-delay dialog passes 3, which maps to preset 4 and
                // sets 100, the default read for screenshot_delay_duration.
                final Button button = this.dialog.getButton(-3);
                final SliderPanelBinding binding = sliders;
                button.setOnClickListener(new SliderPresetClickListener(binding, 4));
                break;
            }
            case 4: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 3));
                break;
            }
            case 5: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 6));
                break;
            }
            case 6: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 7));
                break;
            }
            default: {
                this.dialog.getButton(-3).setOnClickListener(new SliderPresetClickListener(sliders, 5));
                break;
            }
        }
    }
}
