/*
 * Opens a slider dialog for one numeric overlay setting that is stored as a string preference. On
 * click it inflates SliderBinding, sets the brightness slider's range with a step of 1, and starts
 * it at the stored value or the default. It hides the status text and volume slider, then shows a
 * dialog whose OK button passes the binding, preferences, key, preference, summary and both
 * formatters to Subscriber2. SliderShowListener receives the default value when the dialog shows.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.Preference;

import callbacks.ActionCallbackAdapter;
import databinding.SliderBinding;
import app.dialogs.DialogClickListener2;

import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;

public final class SliderPreferenceClickListener implements C0.p_2 {

    public final OverlayStyleSettingsFragment fragment;
    public final Preference preference;
    public final float valueFrom;
    public final float valueTo;
    public final s4.l_2 labelFormatter;
    public final SharedPreferences preferences;
    public final String key;
    public final float defaultValue;
    public final s4.l_2 valueFormatter;
    public final String summary;

    public SliderPreferenceClickListener(
            OverlayStyleSettingsFragment f,
            Preference preference,
            float from, float to,
            s4.l_2 labelFormat,
            SharedPreferences prefs,
            String key,
            float defaultValue,
            s4.l_2 valueFormat,
            String summary
    ) {
        fragment = f;
        this.preference = preference;
        valueFrom = from;
        valueTo = to;
        labelFormatter = labelFormat;
        this.preferences = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        valueFormatter = valueFormat;
        this.summary = summary;
    }

    @Override
    public final boolean c(Preference preference) {
        OverlayStyleSettingsFragment f = fragment;
        SliderBinding binding = SliderBinding.inflate(f.getLayoutInflater());

        binding.valueText.setText(this.preference.u);

        Slider slider = binding.brightnessSlider;
        slider.setValueFrom(valueFrom);
        slider.setValueTo(valueTo);
        // With a step of 1, the Material Slider requires the start value to be in range and a
        // whole number of steps from valueFrom; for example, 3.5 with valueFrom 0 is rejected.
        slider.setStepSize(1.0f);

        float current = defaultValue;
        // A missing key falls back to String.valueOf(defaultValue), such as "12.0". A stored "12"
        // parses to 12.0, while unparsable text such as "abc" keeps defaultValue.
        String raw = preferences.getString(key, String.valueOf(defaultValue));
        if (raw != null) {
            Float v = kotlin.text.StringsKt.toFloatOrNull(raw);
            if (v != null) current = v;
        }
        slider.setValue(current);

        // A null labelFormatter leaves the slider's own labels; otherwise the formatter is wrapped
        // in ActionCallbackAdapter mode 8.
        if (labelFormatter != null) {
            slider.setLabelFormatter(new ActionCallbackAdapter(8, labelFormatter));
        }

        binding.statusText.setVisibility(View.GONE);
        binding.volumeSlider.setVisibility(View.GONE);

        // The dialog has no negative button; the neutral button uses DialogClickListener2 mode 5.
        AlertDialog dialog = new AlertDialog.Builder(f.requireContext(), R.style.SettingsDialogStyle)
                .setView(binding.rootView)
                .setPositiveButton(2132084318, new Subscriber2(binding, preferences, valueFormatter, key, this.preference, summary, labelFormatter))
                .setNeutralButton(2132083190, new DialogClickListener2(5))
                .create();

        dialog.setOnShowListener(new SliderShowListener(dialog, binding, defaultValue, 1));
        dialog.show();

        return true;
    }
}
