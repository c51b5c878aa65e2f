package dev.talbera.meldalin.fragments.preferences;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.pes.androidmaterialcolorpickerdialog.ColorPickerOptions;
import com.pes.androidmaterialcolorpickerdialog.c_2;

import dev.talbera.meldalin.R;

/**
 * The settings hub's custom colours screen (MainSettingsClickListener case 3): one row per colour the app reads
 * (res/xml/colors_custom_colors.xml). A row opens the colour picker (c_2, as the web widget form's colour button
 * opens it) at the stored colour, its Default button at the reader's default; the chosen colour is stored under the
 * row's key as "#AARRGGBB" and shown as the row's summary. app.dialogs.FragmentActionRunner (kind 21) goes back from it
 * through its host activity.
 */
public class CustomColorsFragment extends PreferenceFragmentCompat {
    /** Each row's key and its reader's default: MenuAdapter, QuickActionsAdapter, QuickActionUtils.applyPanelCardColor. */
    static final String[][] COLORS = {
            {"menu_item_background_color", "#D0BCFF"},
            {"menu_dock_color_icon", "#D0BCFF"},
            {"panel_card_color", "#F22B2B3D"},
    };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.colors_custom_colors, rootKey);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        for (String[] color : COLORS) {
            Preference row = findPreference(color[0]);
            row.setSummary(prefs.getString(color[0], color[1]));
            row.setOnPreferenceClickListener(clicked -> {
                pick(clicked, color[1]);
                return true;
            });
        }
    }

    /** Opens the colour picker for the row; its pick is stored under the row's key. */
    private void pick(Preference row, String defaultColor) {
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        int current;
        try {
            current = Color.parseColor(prefs.getString(row.getKey(), defaultColor));
        } catch (Exception e) {
            current = Color.parseColor(defaultColor);
        }
        c_2 picker = new c_2(requireActivity(), Color.alpha(current), Color.red(current), Color.green(current),
                Color.blue(current), new ColorPickerOptions(R.string.colors_pick_title));
        picker.A = Color.parseColor(defaultColor);
        picker.show();
        picker.D = true;
        picker.B = chosen -> {
            String hex = String.format("#%08X", chosen);
            prefs.edit().putString(row.getKey(), hex).apply();
            row.setSummary(hex);
        };
    }
}
