package app.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.slider.Slider;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers for the web widget's settings dialogs, which are built in code from the widget's
 * config JSON: pixel sizes, the focusable row background, and the "checked of listed" count of a
 * multi-select field.
 */
public final class SettingsSectionBuilder {
    /**
     * The widget's original config JSON (its blueprint), as text; a multi-select field offers
     * Reset only when this holds a default for it. Null while no blueprint is known.
     */
    public static String blueprintJson;

    private SettingsSectionBuilder() {
    }

    /** dp to whole pixels at the context's density (rounded). */
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Row background for D-pad use: a light overlay while focused or pressed, transparent
     * otherwise.
     */
    public static StateListDrawable createSelectorBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable highlight = new ColorDrawable(Color.argb(64, 255, 255, 255));
        drawable.addState(new int[]{android.R.attr.state_focused}, highlight);
        drawable.addState(new int[]{android.R.attr.state_pressed}, highlight);
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    /**
     * Shows how many of the listed options ({"id": ...} objects) are checked in selection, as
     * "checked / listed".
     */
    public static void updateSelectedCount(JSONArray options, TextView label, JSONObject selection) {
        int listed = 0;
        int checked = 0;
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            if (option == null) {
                continue;
            }
            listed++;
            if (selection.optBoolean(option.optString("id"), false)) {
                checked++;
            }
        }
        label.setText(checked + " / " + listed);
    }

    /**
     * Whether {@link #expandedStates} holds the sections of the config being shown; cleared (with
     * the states) when the config is reset, so the next build starts from the first section open.
     */
    public static boolean initialized;
    /** Which section (block) of the settings panel is expanded, by index; kept across rebuilds. */
    public static boolean[] expandedStates = new boolean[0];

    /** The settings panel for the config, as a plain view (see {@link #buildSections}). */
    public static View buildView(Context context, JSONObject config, File configDir, Function1 onChange) {
        return buildSections(context, config, configDir, onChange);
    }

    /**
     * The settings panel: one section per block of config ("blocks", each with a "title" and
     * "fields"), a header that expands or collapses it, and a row per field. A change is written
     * to the field's "default" and config.json in configDir by WebWidgetConfigSaver, which hands
     * the changed field to onChange.
     */
    public static LinearLayout buildSections(Context context, JSONObject config, File configDir, Function1 onChange) {
        JSONArray blocks = config.optJSONArray("blocks");
        int count = blocks != null ? blocks.length() : 0;
        if (!initialized || expandedStates.length != count) {
            expandedStates = new boolean[count];
            if (count > 0) {
                expandedStates[0] = true;
            }
            initialized = true;
        }
        WebWidgetConfigSaver saver = new WebWidgetConfigSaver(configDir, config, value -> onChange.invoke(value), 0);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < count; i++) {
            JSONObject block = blocks.optJSONObject(i);
            if (block == null) {
                continue;
            }
            final int index = i;
            String title = block.optString("title", "Section " + (i + 1));
            TextView header = new TextView(context);
            header.setTextSize(16.0f);
            header.setTextColor(-1);
            header.setFocusable(true);
            header.setClickable(true);
            header.setPadding(dp(context, 8), dp(context, 10), dp(context, 8), dp(context, 10));
            header.setBackground(createSelectorBackground(context));
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(dp(context, 8), 0, 0, 0);
            JSONArray fields = block.optJSONArray("fields");
            for (int j = 0; fields != null && j < fields.length(); j++) {
                JSONObject field = fields.optJSONObject(j);
                if (field != null) {
                    content.addView(buildFieldRow(context, field, saver));
                }
            }
            header.setText((expandedStates[index] ? "\u25BE " : "\u25B8 ") + title);
            content.setVisibility(expandedStates[index] ? View.VISIBLE : View.GONE);
            header.setOnClickListener(v -> {
                expandedStates[index] = !expandedStates[index];
                header.setText((expandedStates[index] ? "\u25BE " : "\u25B8 ") + title);
                content.setVisibility(expandedStates[index] ? View.VISIBLE : View.GONE);
            });
            root.addView(header);
            root.addView(content);
        }
        return root;
    }

    /**
     * One field's row: its title over a control for its "type" ("slider" with min/max/step,
     * "switch", "select" with "options" as {"id", "title"} objects or plain values); any other
     * type shows its value as text.
     */
    private static View buildFieldRow(Context context, JSONObject field, WebWidgetConfigSaver saver) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(context, 10), dp(context, 6), dp(context, 10), dp(context, 6));
        TextView label = new TextView(context);
        label.setText(field.optString("title", field.optString("id")));
        label.setTextSize(14.0f);
        label.setTextColor(-1);
        row.addView(label);
        String type = field.optString("type");
        if ("slider".equals(type)) {
            float min = (float) field.optDouble("min", 0.0);
            float max = (float) field.optDouble("max", 100.0);
            float step = (float) field.optDouble("step", 1.0);
            float value = Math.max(min, Math.min(max, (float) field.optDouble("default", min)));
            if (step > 0) {
                value = min + Math.round((value - min) / step) * step;
            }
            TextView valueText = new TextView(context);
            valueText.setText(formatValue(value, step));
            valueText.setTextColor(-1);
            Slider slider = new Slider(context);
            slider.setValueFrom(min);
            slider.setValueTo(max);
            if (step > 0) {
                slider.setStepSize(step);
            }
            slider.setValue(Math.min(max, value));
            slider.addOnChangeListener(new SliderLabelListener(step, valueText, saver, field));
            row.addView(valueText);
            row.addView(slider);
        } else if ("switch".equals(type)) {
            SwitchCompat switchView = new SwitchCompat(context);
            switchView.setChecked(field.optBoolean("default", false));
            switchView.setOnCheckedChangeListener((button, checked) -> saver.invoke(field, checked));
            row.setFocusable(true);
            row.setClickable(true);
            row.setBackground(createSelectorBackground(context));
            row.setOnClickListener(new SwitchToggleListener(switchView, 0));
            switchView.setFocusable(false);
            row.addView(switchView);
        } else if ("select".equals(type)) {
            JSONArray options = field.optJSONArray("options");
            ArrayList<Object> values = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            int selected = 0;
            for (int i = 0; options != null && i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                Object value = option != null ? option.optString("id") : options.opt(i);
                values.add(value);
                titles.add(option != null ? option.optString("title", String.valueOf(value)) : String.valueOf(value));
                if (String.valueOf(value).equals(field.optString("default"))) {
                    selected = i;
                }
            }
            Spinner spinner = new Spinner(context);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titles));
            spinner.setSelection(selected);
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(saver, field, values));
            row.addView(spinner);
        } else {
            TextView valueText = new TextView(context);
            valueText.setText(field.optString("default"));
            valueText.setTextColor(-1);
            row.addView(valueText);
        }
        return row;
    }

    /** A slider value as text: whole numbers for a whole step, else as many decimals as the step has. */
    public static String formatValue(float value, float step) {
        if (step == Math.rint(step)) {
            return String.valueOf(Math.round(value));
        }
        String stepText = Float.toString(step);
        int decimals = stepText.length() - stepText.indexOf('.') - 1;
        return String.format(java.util.Locale.US, "%." + decimals + "f", value);
    }

    /** Adds a labelled 0-255 slider row (a colour channel) to parent and returns the slider. */
    public static Slider addSliderRow(Context context, LinearLayout parent, String label, int value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(16);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(-1);
        text.setMinWidth(dp(context, 24));
        Slider slider = new Slider(context);
        slider.setValueFrom(0.0f);
        slider.setValueTo(255.0f);
        slider.setStepSize(1.0f);
        slider.setValue(Math.max(0, Math.min(255, value)));
        slider.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        row.addView(text);
        row.addView(slider);
        parent.addView(row);
        return slider;
    }
}
