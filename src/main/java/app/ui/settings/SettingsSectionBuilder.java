package app.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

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
}
