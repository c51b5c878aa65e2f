/*
 * Saves values from a shared slider panel into the clock fragment's app settings when a dialog
 * button is pressed. The variant picks whether both font sizes or the clock move time is written.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.fragments.preferences.ClockViewFragment;

import app.binding.SliderPanelBinding;

public final class ClockFontSizeDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final SliderPanelBinding binding;
    public final ClockViewFragment fragment;

    public ClockFontSizeDialogListener(AlertDialog.Builder builder, SliderPanelBinding sliderPanelBinding, ClockViewFragment clockViewFragment, int variant) {
        this.variant = variant;
        this.binding = sliderPanelBinding;
        this.fragment = clockViewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                AppSettings appSettings = this.fragment.getAppSettings();
                SliderPanelBinding sliderPanelBinding = this.binding;
                // Slider floats are truncated, not rounded, so 17.9 is saved as 17. The first
                // slider holds the clock size and the second the weather size.
                appSettings.putIntPref((int) sliderPanelBinding.brightnessSlider.getValue(), "clock_font_size");
                this.fragment.getAppSettings().putIntPref((int) sliderPanelBinding.volumeSlider.getValue(), "weather_font_size");
                return;
            default:
                // Only the first slider is read in this branch.
                this.fragment.getAppSettings().putIntPref((int) this.binding.brightnessSlider.getValue(), "clock_move_time");
                return;
        }
    }
}
