/*
 * Writes the primary slider value of a settings dialog to SharedPreferences when the positive
 * button is pressed, under a key chosen by kind: 0 adb_run_delay, 1 screenshot_delay_duration, 2
 * volume_buttons_fix_duration, 3 cursor_speed, 4 mouse_scroll_size, and any other kind
 * cursor_acceleration. The builder passed to the main constructor is not kept.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.binding.SliderPanelBinding;
import util.arrays.Checks;

public final class SliderSaveClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SharedPreferences preferences;
    public final SliderPanelBinding sliders;

    public SliderSaveClickListener(AlertDialog.Builder builder, SliderPanelBinding sliderPanelBinding, SharedPreferences sharedPreferences, int kind) {
        this.kind = kind;
        this.sliders = sliderPanelBinding;
        this.preferences = sharedPreferences;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                final SharedPreferences sharedPreferences = this.preferences;
                Checks.requireNonNull(sharedPreferences);
                final android.content.SharedPreferences.Editor edit = sharedPreferences.edit();
                // The float slider value is cast to int, which drops the fraction (12.7 would be
                // stored as 12), so integer keys need a whole-number step to lose nothing.
                edit.putInt("adb_run_delay", (int) this.sliders.brightnessSlider.getValue());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the new value can be read right after the dialog closes.
                edit.apply();
                break;
            }
            case 1: {
                this.preferences.edit().putInt("screenshot_delay_duration", (int) this.sliders.brightnessSlider.getValue()).apply();
                break;
            }
            case 2: {
                this.preferences.edit().putInt("volume_buttons_fix_duration", (int) this.sliders.brightnessSlider.getValue()).apply();
                break;
            }
            case 3: {
                this.preferences.edit().putInt("cursor_speed", (int) this.sliders.brightnessSlider.getValue()).apply();
                break;
            }
            case 4: {
                this.preferences.edit().putInt("mouse_scroll_size", (int) this.sliders.brightnessSlider.getValue()).apply();
                break;
            }
            default: {
                // Only this default branch keeps the value as a float.
                this.preferences.edit().putFloat("cursor_acceleration", sliders.brightnessSlider.getValue()).apply();
                break;
            }
        }
    }

    /**
     * Shortcut that fixes kind at 5, which falls into the default branch and saves
     * cursor_acceleration as a float.
     */
    public SliderSaveClickListener(SharedPreferences sharedPreferences, SliderPanelBinding sliderPanelBinding) {
        this.kind = 5;
        this.preferences = sharedPreferences;
        this.sliders = sliderPanelBinding;
    }
}
