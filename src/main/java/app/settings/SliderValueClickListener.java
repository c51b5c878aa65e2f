/*
 * A view click handler that sets the bound brightness slider to the stored value. Case 0 and every
 * other index make the same call, so caseIndex does not change the result. The value must lie
 * within the slider's range and on its step.
 */
package app.settings;

import android.view.View;

import app.binding.SliderPanelBinding;

public final class SliderValueClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final SliderPanelBinding binding;
    public final float value;

    public SliderValueClickListener(SliderPanelBinding sliderPanelBinding, float f, int i) {
        this.caseIndex = i;
        this.binding = sliderPanelBinding;
        this.value = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                this.binding.brightnessSlider.setValue(this.value);
                return;
            default:
                this.binding.brightnessSlider.setValue(this.value);
                return;
        }
    }
}
