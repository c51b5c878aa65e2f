/*
 * Restores a slider dialog's value through the builder's neutral-button callback, with kind
 * choosing the value. It uses the same numbers as SliderPresetClickListener but under different
 * kinds: here 3 gives 100 and 4 gives 10, the reverse of the preset listener, and unknown kinds
 * give 1 instead of 75. Once a show listener sets a View listener on the neutral button, this
 * callback is no longer reached.
 */
package app.settings;

import android.content.DialogInterface;

import app.binding.SliderPanelBinding;

public final class SliderResetClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SliderPanelBinding sliders;

    public SliderResetClickListener(SliderPanelBinding sliderPanelBinding, int kind) {
        this.kind = kind;
        this.sliders = sliderPanelBinding;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                sliders.brightnessSlider.setValue(0.0f);
                break;
            case 1:
                this.sliders.brightnessSlider.setValue(20.0f);
                this.sliders.volumeSlider.setValue(16.0f);
                break;
            case 2:
                this.sliders.brightnessSlider.setValue(60.0f);
                break;
            case 3:
                this.sliders.brightnessSlider.setValue(100.0f);
                break;
            case 4:
                this.sliders.brightnessSlider.setValue(10.0f);
                break;
            case 5:
                this.sliders.brightnessSlider.setValue(25.0f);
                break;
            case 6:
                this.sliders.brightnessSlider.setValue(75.0f);
                break;
            default:
                this.sliders.brightnessSlider.setValue(1.0f);
                break;
        }
    }
}
