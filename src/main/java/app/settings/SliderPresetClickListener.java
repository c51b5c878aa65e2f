/*
 * Sets a slider dialog to a fixed preset chosen by kind, and is used as the neutral-button action
 * while the dialog stays open. Kind 1 is the only preset that also moves the second slider; every
 * other kind changes only the primary one, and any kind above 6 sets 75.
 */
package app.settings;

import android.view.View;

import app.binding.SliderPanelBinding;

public final class SliderPresetClickListener implements View.OnClickListener {
    public final int kind;
    public final SliderPanelBinding sliders;

    public SliderPresetClickListener(SliderPanelBinding sliderPanelBinding, int kind) {
        this.kind = kind;
        this.sliders = sliderPanelBinding;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The value must fall inside the slider's range and step: 100 fits the 50-to-300
                // screenshot slider with steps of 10, while 0 does not.
                sliders.brightnessSlider.setValue(0.0f);
                break;
            }
            case 1: {
                this.sliders.brightnessSlider.setValue(20.0f);
                this.sliders.volumeSlider.setValue(16.0f);
                break;
            }
            case 2: {
                this.sliders.brightnessSlider.setValue(60.0f);
                break;
            }
            case 3: {
                this.sliders.brightnessSlider.setValue(10.0f);
                break;
            }
            case 4: {
                this.sliders.brightnessSlider.setValue(100.0f);
                break;
            }
            case 5: {
                this.sliders.brightnessSlider.setValue(1.0f);
                break;
            }
            case 6: {
                this.sliders.brightnessSlider.setValue(25.0f);
                break;
            }
            default: {
                this.sliders.brightnessSlider.setValue(75.0f);
                break;
            }
        }
    }
}
