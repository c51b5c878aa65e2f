/*
 * Slider listener that saves each value change to shared preferences under the preference's key.
 */
package app.touch;

import android.content.SharedPreferences;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.ui.SliderPreference;

public final class SliderValueListener implements Slider.OnChangeListener {
        public final SliderPreference preference;
        public final SharedPreferences prefs;

    public SliderValueListener(SliderPreference preference, SharedPreferences prefs) {
        this.preference = preference;
        this.prefs = prefs;
    }

    @Override
    public final void c(float value, boolean fromUser) {
        SliderPreference preference = this.preference; preference.getClass();
        SharedPreferences.Editor edit = prefs.edit();
        // isFloat picks the stored type; otherwise the value is truncated toward zero, so 3.7 is
        // stored as 3. fromUser is ignored, so programmatic changes are saved too, and apply
        // writes them asynchronously.
        if (preference.isFloat) edit.putFloat(preference.key, value);
        else edit.putInt(preference.key, (int) value);
        edit.apply();
    }
}
