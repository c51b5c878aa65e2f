/*
 * Saves the panel's first slider to a string preference when a dialog button is pressed. It then
 * notifies an optional callback and refreshes the preference's summary through
 * OverlayStyleSettingsFragment.updateSliderPreference.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;

import app.binding.SliderPanelBinding;

public final class SliderSaveClickListener2 implements DialogInterface.OnClickListener {
    public final SliderPanelBinding binding;
    public final SharedPreferences prefs;
    public final kotlin.jvm.functions.Function1 onChanged;
    public final String prefKey;
    public final Preference pref;
    public final String defaultSummary;
    public final kotlin.jvm.functions.Function1 valueFormatter;

    public SliderSaveClickListener2(SliderPanelBinding binding, SharedPreferences prefs, kotlin.jvm.functions.Function1 onChanged, String prefKey, Preference pref, String defaultSummary, kotlin.jvm.functions.Function1 valueFormatter) {
        this.binding = binding;
        this.prefs = prefs;
        this.onChanged = onChanged;
        this.prefKey = prefKey;
        this.pref = pref;
        this.defaultSummary = defaultSummary;
        this.valueFormatter = valueFormatter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        float value = binding.brightnessSlider.getValue();
        SharedPreferences.Editor editor = prefs.edit();
        // The value is stored truncated as a string, so 42.7 becomes "42", while onChanged and the
        // summary update get the raw 42.7f.
        editor.putString(prefKey, String.valueOf((int) value));
        editor.apply();
        // onChanged may be null; the value is boxed as a Float for the Function1 call.
        if (onChanged != null) {
            onChanged.invoke(value);
        }
        // Runs after apply, so the summary is refreshed whether or not a callback was given.
        OverlayStyleSettingsFragment.updateSliderPreference(pref, defaultSummary, valueFormatter, value);
    }
}
