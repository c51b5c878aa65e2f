/*
 * A dialog button listener that sets the panel's brightness slider to the float fixed at
 * construction. The dialog and the button index are ignored, so any button it is attached to
 * performs the same reset. The value must lie within the slider's range and step.
 */
package app.settings;

import android.content.DialogInterface;

import app.binding.SliderPanelBinding;

public final class SliderResetDialogListener implements DialogInterface.OnClickListener {

    public final SliderPanelBinding binding;
    public final float value;

    public SliderResetDialogListener(SliderPanelBinding sliderPanelBinding, float f) {
        this.binding = sliderPanelBinding;
        this.value = f;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.binding.brightnessSlider.setValue(this.value);
    }
}
