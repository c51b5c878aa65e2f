package dev.talbera.meldalin.fragments.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.pes.androidmaterialcolorpickerdialog.ColorPickerOptions;
import com.pes.androidmaterialcolorpickerdialog.c_2;

import java.util.ArrayList;
import java.util.Arrays;

import app.settings.ColorPickerListener;
import app.settings.DpFormatter;
import app.settings.OverlayPermissionListener;
import dev.talbera.meldalin.R;

/**
 * The info overlay's look: its layout, icons, position, date and time patterns, font, sizes, colours,
 * alignment, padding, corners and margins, the order of its items, the storage folders it reports and
 * a reset to the defaults. The listeners in app.settings do the work of the reorder, reset and pattern rows, the
 * colour rows open the colour picker; the other rows keep their values themselves.
 */
public class OverlayStyleSettingsFragment extends PreferenceFragmentCompat {
    /** Saves the reorder dialog's ticks into the overlay's item mask; its Save button runs it. */
    public kotlin.jvm.functions.Function1<Object, Object> dismissAction;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        if (getPreferenceScreen() == null) {
            setPreferencesFromResource(R.xml.overlay_style_settings, rootKey);
        }
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        bind("show_icons_key", null, (p, value) -> {
            updateLayout(layoutMode(prefs.getString("layout_mode_key", "0")), (Boolean) value);
            return true;
        });
        bind("layout_mode_key", null, (p, value) -> {
            updateLayout(layoutMode((String) value), null);
            return true;
        });
        bind("overlay_sections_key", p -> {
            DpFormatter dp = new DpFormatter(this, 1);
            LinearLayout container = new LinearLayout(requireContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(((Number) dp.invoke(24)).intValue(), ((Number) dp.invoke(12)).intValue(),
                    ((Number) dp.invoke(24)).intValue(), ((Number) dp.invoke(8)).intValue());
            addSectionRows(container, this, requireContext(), dp);
            new AlertDialog.Builder(requireContext(), R.style.SettingsDialogStyle)
                    .setTitle(R.string.reorder_frame_title)
                    .setView(container)
                    .setPositiveButton(R.string.save, new OverlayPermissionListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }, null);
        bind("overlay_reset_key", p -> {
            new AlertDialog.Builder(requireContext(), R.style.SettingsDialogStyle)
                    .setTitle(R.string.reset_default)
                    .setMessage(R.string.prefscreens_reset_msg)
                    .setPositiveButton(android.R.string.ok, new OverlayPermissionListener(this, 2))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }, null);
        bind("date_pattern_key", p -> showPatternDialog(prefs, "date_pattern_key", R.string.date_pattern_title, 1), null);
        bind("time_pattern_key", p -> showPatternDialog(prefs, "time_pattern_key", R.string.time_pattern_title, 0), null);
        for (String[] color : COLORS) {
            bind(color[0], row -> pickColor(prefs, row, color), null);
            Preference row = findPreference(color[0]);
            if (row != null) row.setSummary(prefs.getString(color[0], color[2]));
        }
        // The size, padding, corner and margin rows hold whole numbers: the overlay reads them as numbers (some with
        // toInt/toFloat, which throw on anything else), so a row keeps only a whole number; an empty or too long
        // entry is refused with a toast, as the pattern dialogs refuse a pattern.
        for (String key : new String[]{"text_size_key", "text_padding_key", "pill_outer_padding_key", "icon_size_dp_key",
                "rounded_corners_left_key", "rounded_corners_right_key", "margin_both_key", "margin_width_key", "margin_height_key"}) {
            androidx.preference.EditTextPreference row = findPreference(key);
            if (row != null) row.setOnBindEditTextListener(field -> field.setInputType(android.text.InputType.TYPE_CLASS_NUMBER));
            bind(key, null, (p, value) -> {
                try {
                    Integer.parseInt(String.valueOf(value));
                    return true;
                } catch (NumberFormatException e) {
                    android.widget.Toast.makeText(requireContext(), R.string.overlaystyle_whole_number, android.widget.Toast.LENGTH_LONG).show();
                    return false;
                }
            });
        }
        Preference position = findPreference("info_overlay_window_position");
        if (position != null) applyPosition(prefs, position, this);
        updateLayout(layoutMode(prefs.getString("layout_mode_key", "0")), null);
        refreshDatePattern();
        refreshTimePattern();
        showUris(getSavedUris());
    }

    /**
     * The colour rows: key, the key of its alpha (a background keeps its alpha apart, as ColorPrefSetter saves it)
     * and InfoOverlayView's default.
     */
    private static final String[][] COLORS = {
            {"text_color_left_key", null, "#FFFFFF"},
            {"text_color_right_key", null, "#FFFFFF"},
            {"icon_color_key", null, "#FFFFFFFF"},
            {"background_color_left_key", "background_alpha_left_key", "#000000"},
            {"background_color_right_key", "background_alpha_right_key", "#000000"},
    };

    /**
     * Opens the colour picker (c_2, as CustomColorsFragment opens it) at the row's colour; the pick is saved in
     * ColorPrefSetter's formats: "#AARRGGBB", or for a background "#RRGGBB" and its alpha as a fraction.
     */
    private boolean pickColor(SharedPreferences prefs, Preference row, String[] color) {
        int current = storedColor(prefs, color);
        c_2 picker = new c_2(requireActivity(), Color.alpha(current), Color.red(current), Color.green(current),
                Color.blue(current), new ColorPickerOptions(R.string.colors_pick_title));
        picker.A = storedColor(null, color);
        picker.show();
        picker.D = true;
        picker.B = chosen -> {
            if (color[1] == null) {
                prefs.edit().putString(color[0], String.format("#%08X", chosen)).apply();
            } else {
                prefs.edit().putString(color[0], String.format("#%06X", chosen & 0xFFFFFF))
                        .putString(color[1], String.valueOf(Color.alpha(chosen) / 255.0f)).apply();
            }
            row.setSummary(prefs.getString(color[0], color[2]));
        };
        return true;
    }

    /** The row's colour with its alpha, as InfoOverlayView reads them (null prefs: the defaults). */
    private static int storedColor(SharedPreferences prefs, String[] color) {
        int rgb;
        float alpha = 0.753f;
        try {
            rgb = Color.parseColor(prefs == null ? color[2] : prefs.getString(color[0], color[2]));
        } catch (Exception e) {
            rgb = Color.parseColor(color[2]);
        }
        if (color[1] == null) return rgb;
        try {
            if (prefs != null) alpha = Math.max(0f, Math.min(1f, Float.parseFloat(prefs.getString(color[1], "0.753"))));
        } catch (Exception ignored) {
            // InfoOverlayView falls back to 0.753 too.
        }
        return Color.argb(Math.round(alpha * 255), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }

    /**
     * The date (variant 1) or time (variant 0) pattern dialog, as the left-out OverlayPreferenceListener opens it:
     * its OK is ColorPickerListener, which saves the pattern only when SimpleDateFormat takes it (the overlay's
     * SystemInfoProvider builds its formatter from it unchecked), else shows a toast and keeps the dialog open.
     */
    private boolean showPatternDialog(SharedPreferences prefs, String key, int title, int variant) {
        EditText field = new EditText(requireContext());
        field.setSingleLine(true);
        field.setText(prefs.getString(key, ""));
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.SettingsDialogStyle).setTitle(title).setView(field)
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ColorPickerListener(field, this, prefs, dialog, variant)));
        dialog.show();
        return true;
    }

    private static int layoutMode(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void bind(String key, Preference.OnPreferenceClickListener click, Preference.OnPreferenceChangeListener change) {
        Preference preference = findPreference(key);
        if (preference == null) return;
        if (click != null) preference.setOnPreferenceClickListener(click);
        if (change != null) preference.setOnPreferenceChangeListener(change);
    }

    /** Shows the saved overlay position (a Gravity value) as the position row's summary. */
    public static void applyPosition(SharedPreferences prefs, Preference preference, OverlayStyleSettingsFragment fragment) {
        String position = prefs.getString("info_overlay_window_position", "8388661");
        int gravity;
        try {
            gravity = Integer.parseInt(position);
        } catch (NumberFormatException e) {
            gravity = 8388661;
        }
        int vertical = gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & android.view.Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        String v = vertical == android.view.Gravity.TOP ? fragment.getString(R.string.prefscreens_top)
                : vertical == android.view.Gravity.BOTTOM ? fragment.getString(R.string.prefscreens_bottom)
                : fragment.getString(R.string.prefscreens_center);
        String h = horizontal == android.view.Gravity.START ? fragment.getString(R.string.prefscreens_start)
                : horizontal == android.view.Gravity.END ? fragment.getString(R.string.prefscreens_end)
                : fragment.getString(R.string.prefscreens_center);
        preference.setSummary(v + " " + h);
    }

    /**
     * Adds one tick row per overlay section (the bits of the saved item mask) to the reorder
     * dialog, and sets dismissAction to save the ticks back into the mask.
     */
    public static void addSectionRows(LinearLayout container, OverlayStyleSettingsFragment fragment, Context context, DpFormatter dp) {
        SharedPreferences prefs = fragment.getPreferenceManager().getSharedPreferences();
        long mask = prefs.getLong("info_overlay_configuration", 2336469612383L);
        String[] titles = context.getResources().getStringArray(R.array.prefscreens_overlay_sections);
        ArrayList<CheckBox> rows = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CheckBox row = new CheckBox(context);
            row.setText(titles[i]);
            row.setChecked((mask & (1L << i)) != 0L);
            row.setPadding(0, ((Number) dp.invoke(4)).intValue(), 0, ((Number) dp.invoke(4)).intValue());
            container.addView(row);
            rows.add(row);
        }
        fragment.dismissAction = unused -> {
            long newMask = prefs.getLong("info_overlay_configuration", 2336469612383L);
            for (int i = 0; i < rows.size(); i++) {
                newMask = rows.get(i).isChecked() ? (newMask | (1L << i)) : (newMask & ~(1L << i));
            }
            prefs.edit().putLong("info_overlay_configuration", newMask).apply();
            return kotlin.Unit.INSTANCE;
        };
    }

    /** Shows a slider row's value, formatted, after its title; a null formatter shows the number. */
    public static void updateSliderPreference(Preference preference, String defaultSummary, kotlin.jvm.functions.Function1 valueFormatter, float value) {
        Object shown = valueFormatter != null ? valueFormatter.invoke(value) : String.valueOf((int) value);
        preference.setSummary(defaultSummary == null || defaultSummary.isEmpty() ? String.valueOf(shown) : defaultSummary + ": " + shown);
    }

    /** The storage folders (tree URIs) the overlay reports, one a line in ext_storage_path_key. */
    public ArrayList<String> getSavedUris() {
        String saved = getPreferenceManager().getSharedPreferences().getString("ext_storage_path_key", "");
        ArrayList<String> uris = new ArrayList<>();
        if (saved != null && !saved.isEmpty()) uris.addAll(Arrays.asList(saved.split("\n")));
        return uris;
    }

    public void saveUris(ArrayList<String> uris) {
        getPreferenceManager().getSharedPreferences().edit().putString("ext_storage_path_key", String.join("\n", uris)).apply();
    }

    public void showUris(ArrayList<String> uris) {
        Preference preference = findPreference("ext_storage_path_key");
        if (preference != null) {
            preference.setSummary(uris.isEmpty() ? getString(R.string.prefscreens_no_folders) : String.join("\n", uris));
        }
    }

    public void refreshDatePattern() {
        Preference preference = findPreference("date_pattern_key");
        if (preference == null) return;
        String pattern = getPreferenceManager().getSharedPreferences().getString("date_pattern_key", "");
        preference.setSummary(pattern == null || pattern.isEmpty() ? "dd/MM/yy" : pattern);
    }

    public void refreshTimePattern() {
        Preference preference = findPreference("time_pattern_key");
        if (preference == null) return;
        String pattern = getPreferenceManager().getSharedPreferences().getString("time_pattern_key", "");
        preference.setSummary(pattern == null || pattern.isEmpty() ? "HH:mm" : pattern);
    }

    /**
     * Shows only the rows that the chosen layout uses: the vertical layout (0) has a left overlay
     * with its own colours and corners; icon colour and size apply only while icons show.
     * A null showIcons keeps the saved choice.
     */
    public void updateLayout(int layoutMode, Boolean showIcons) {
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        boolean icons = showIcons != null ? showIcons : prefs.getBoolean("show_icons_key", true);
        boolean vertical = layoutMode == 0;
        setVisible("text_color_left_key", vertical);
        setVisible("background_color_left_key", vertical);
        setVisible("rounded_corners_left_key", vertical);
        setVisible("icon_color_key", icons);
        setVisible("icon_size_dp_key", icons);
    }

    private void setVisible(String key, boolean visible) {
        Preference preference = findPreference(key);
        if (preference != null) preference.setVisible(visible);
    }
}
