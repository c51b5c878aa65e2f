/*
 * Handles a click by flipping one checkbox and mirroring its new state into the settings JSON. The
 * boolean is written under the same key into two objects, then the selected-count label is
 * refreshed. Last, the callback receives the config object together with the updated one. All
 * steps run inside the click, in that order.
 */
package app.ui.settings;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final MaterialCheckBox checkBox;
    public final JSONObject json;
    public final String key;
    public final JSONObject parentJson;
    public final Function2 callback;
    public final JSONObject configJson;
    public final JSONArray checkedArray;
    public final TextView label;
    @Override
    public final void onClick(View v) {
        try {
            MaterialCheckBox materialCheckBox = this.checkBox;
            // Toggled before anything reads the state, so both writes below store the new value.
            materialCheckBox.toggle();
            this.json.put(this.key, materialCheckBox.isChecked());
            this.parentJson.put(this.key, materialCheckBox.isChecked());
            // Runs after both writes, so the count is computed from the already updated json.
            SettingsSectionBuilder.updateSelectedCount(this.checkedArray, this.label, this.json);
            this.callback.invoke(this.configJson, this.json);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // JSONObject.put declares JSONException; rethrow it unchanged without wrapping.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public CheckBoxClickListener(MaterialCheckBox materialCheckBox, JSONObject jSONObjectDetailedInfo, String property, JSONObject jSONObjectDetailedInfo2, Function2 androidWebkitGetFaviconUrl, JSONObject jSONObjectDetailedInfo3, JSONArray jsonArrayDetailedInfo, TextView textView) {
        this.checkBox = materialCheckBox;
        this.json = jSONObjectDetailedInfo;
        this.key = property;
        this.parentJson = jSONObjectDetailedInfo2;
        this.callback = androidWebkitGetFaviconUrl;
        this.configJson = jSONObjectDetailedInfo3;
        this.checkedArray = jsonArrayDetailedInfo;
        this.label = textView;
    }
}
