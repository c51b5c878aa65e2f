package dev.talbera.meldalin.fragments.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.slider.Slider;

import app.binding.SliderPanelBinding;
import app.dispatch.ActionDispatcher;
import app.settings.ClockDialogShowListener;
import app.settings.ClockFontSizeDialogListener;
import app.settings.SliderButtonShowListener;
import app.settings.SliderResetClickListener;
import app.touch.WeatherWidget;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.GravityPicker;

/**
 * The on-screen clock's settings: where the clock sits, and the weather its widget (WeatherWidget)
 * shows. The position is picked in the gravity dialog and saved as clock_position (ActionDispatcher
 * kind 23). The clock's and the weather's font sizes are set on the two sliders of the font sizes
 * dialog (ClockFontSizeDialogListener kind 0 saves them; Reset gives 20 and 16). The weather server's
 * address, the weather source and the location are entered in text dialogs (ClockDialogShowListener:
 * OK saves, Clear empties the field); the units and whether the weather shows are switches.
 */
public class ClockViewFragment extends PreferenceFragmentCompat {
    /** The text rows: setting, title and default (shown while the setting is unset). */
    private static final Object[][] TEXT_ROWS = {
            {WeatherWidget.SERVER_URL_KEY, R.string.clock_weather_server_title, ""},
            {"weather_source", R.string.clock_weather_source_title, "wttrin"},
            {"clock_weather_location", R.string.clock_weather_location_title, ""},
    };

    public AppSettings getSettings() {
        return AppSettings.getInstance(requireContext());
    }

    /** The same settings under the name the clock dialogs' listeners use. */
    public AppSettings getAppSettings() {
        return getSettings();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = requireContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        Preference position = new Preference(context);
        position.setKey("clock_position");
        position.setPersistent(false);
        position.setTitle(R.string.clock_position_title);
        position.setSummary(GravityPicker.getPositionName(context, getSettings().clockPosition));
        position.setOnPreferenceClickListener(preference -> {
            GravityPicker.showGravityDialog(requireContext(), getSettings().clockPosition,
                    new ActionDispatcher(23, this, preference));
            return true;
        });
        screen.addPreference(position);
        Preference fontSize = new Preference(context);
        fontSize.setKey("clock_font_size");
        fontSize.setPersistent(false);
        fontSize.setTitle(R.string.clock_font_size_title);
        fontSize.setOnPreferenceClickListener(preference -> showFontSizeDialog());
        screen.addPreference(fontSize);
        for (int mode = 0; mode < TEXT_ROWS.length; mode++) {
            int row = mode;
            Preference text = new Preference(context);
            text.setKey((String) TEXT_ROWS[row][0]);
            text.setPersistent(false);
            text.setTitle((Integer) TEXT_ROWS[row][1]);
            text.setOnPreferenceClickListener(preference -> showTextDialog(row));
            screen.addPreference(text);
        }
        addSwitch(screen, "clock_use_fahrenheit", R.string.clock_use_fahrenheit_title, false);
        addSwitch(screen, "clock_show_weather", R.string.clock_show_weather_title, true);
        setPreferenceScreen(screen);
        for (Object[] row : TEXT_ROWS) {
            showWeatherSetting((String) row[0]);
        }
    }

    private static void addSwitch(PreferenceScreen screen, String key, int title, boolean defaultValue) {
        SwitchPreferenceCompat row = new SwitchPreferenceCompat(screen.getContext());
        row.setKey(key);
        row.setTitle(title);
        row.setDefaultValue(defaultValue);
        screen.addPreference(row);
    }

    /** The font sizes dialog, built as the other slider dialogs are: the clock's size on the first slider, the weather's on the second. */
    private boolean showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        SliderPanelBinding sliders = SliderPanelBinding.inflate(getLayoutInflater());
        sliders.valueText.setText(R.string.clock_font_size_clock);
        sliders.statusText.setText(R.string.clock_font_size_weather);
        for (Slider slider : new Slider[]{sliders.brightnessSlider, sliders.volumeSlider}) {
            slider.setValueFrom(10);
            slider.setValueTo(60);
            slider.setStepSize(1);
        }
        sliders.brightnessSlider.setValue(getSettings().clockFontSize);
        sliders.volumeSlider.setValue(getSettings().weatherFontSize);
        builder.setView(sliders.root);
        builder.setPositiveButton(R.string.save, new ClockFontSizeDialogListener(builder, sliders, this, 0));
        builder.setNeutralButton(R.string.reset, new SliderResetClickListener(sliders, 1));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new SliderButtonShowListener(dialog, sliders, 1));
        dialog.show();
        return true;
    }

    /** The text dialog of a text row, its field holding the row's value; its buttons are set when it shows. */
    private boolean showTextDialog(int row) {
        String key = (String) TEXT_ROWS[row][0];
        EditText field = new EditText(requireContext());
        field.setSingleLine(true);
        field.setText(getSettings().prefs.getString(key, ""));
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.SettingsDialogStyle).setTitle((Integer) TEXT_ROWS[row][1])
                .setView(field).setPositiveButton(android.R.string.ok, null).setNeutralButton(R.string.clear, null)
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.setOnShowListener(new ClockDialogShowListener(row, dialog, field, this, key));
        dialog.show();
        return true;
    }

    /** Shows a text row's value as its summary: the saved value, else its default, else "not set". */
    public void showWeatherSetting(String key) {
        Preference preference = findPreference(key);
        if (preference == null) return;
        for (Object[] row : TEXT_ROWS) {
            if (row[0].equals(key)) {
                String value = getSettings().prefs.getString(key, (String) row[2]);
                preference.setSummary(value == null || value.isEmpty() ? getString(R.string.clock_weather_not_set) : value);
            }
        }
    }
}
