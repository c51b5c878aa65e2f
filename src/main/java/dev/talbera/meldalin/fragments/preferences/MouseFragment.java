package dev.talbera.meldalin.fragments.preferences;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.slider.Slider;

import app.databinding.SliderBinding;
import app.dialogs.DialogClickListener;
import app.settings.MouseSettingsClickListener;
import dev.talbera.meldalin.R;

/**
 * The mouse (cursor) settings screen (the hub's mouse row): the cursor's sliders, whose dialogs are
 * MouseSettingsClickListener's, and its switches, under the keys and defaults AppSettings and GamepadService read them
 * with. app.dialogs.FragmentActionRunner goes back from it through its host activity.
 */
public class MouseFragment extends PreferenceFragmentCompat {
    /** The slider rows, in MouseSettingsClickListener's case order. */
    private static final String[] SLIDERS = {"mouse_scroll_size", "cursor_speed", "cursor_acceleration",
            "mouse_steps_scroll", "screen_duration_swipe", "screen_edges_size"};

    /** The stored settings the slider dialogs read and write: this screen's preferences. */
    public final SettingsStore settingsStore = new SettingsStore();

    /** Hands out the screen's shared preferences (the app's default ones, which AppSettings listens to). */
    public final class SettingsStore {
        public SharedPreferences getPreferences() {
            return getPreferenceManager().getSharedPreferences();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.mouse_settings, rootKey);
        for (int i = 0; i < SLIDERS.length; i++) {
            Preference row = findPreference(SLIDERS[i]);
            if (row != null) {
                row.setOnPreferenceClickListener(new MouseSettingsClickListener(this, i));
            }
        }
    }

    /**
     * Before a float slider opens: a value stored under {@code key} in another type than float (as an int) can't be
     * read by the dialog's or AppSettings' getFloat, so it is dropped and the default counts; a float stays.
     */
    public void clearPreference(String key) {
        SharedPreferences prefs = settingsStore.getPreferences();
        if (prefs.contains(key) && !(prefs.getAll().get(key) instanceof Float)) {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * A slider dialog for the float setting {@code key}: it opens on the stored value (else {@code defaultValue}),
     * from {@code from} to {@code to} in steps of {@code step}; OK stores the slider's value as a float under
     * {@code key} (DialogClickListener's slider kind).
     */
    public void showSliderDialog(String key, float defaultValue, float from, float to, float step, String title) {
        SharedPreferences prefs = settingsStore.getPreferences();
        SliderBinding binding = SliderBinding.inflate(getLayoutInflater());
        Slider slider = binding.slider;
        slider.setValueFrom(from);
        slider.setValueTo(to);
        slider.setStepSize(step);
        slider.setValue(prefs.getFloat(key, defaultValue));
        new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.vars_ok, new DialogClickListener(prefs, key, binding, 13))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
