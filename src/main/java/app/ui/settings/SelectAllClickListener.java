/*
 * Applies a preset of boolean choices when a dialog button is pressed. For every key of the source
 * object it copies the value into the target and config objects and sets the matching checkbox. It
 * then refreshes the selected-count label and hands the target to the callback. The button that
 * was pressed makes no difference.
 */
package app.ui.settings;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

public final class SelectAllClickListener implements DialogInterface.OnClickListener {
    public final JSONObject sourceJson;
    public final JSONObject targetJson;
    public final JSONObject configJson;
    public final LinkedHashMap checkBoxes;
    public final Function2 callback;
    public final JSONObject json;
    public final JSONArray list;
    public final TextView label;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            JSONObject jSONObjectDetailedInfo = this.sourceJson;
            JSONObject jSONObjectDetailedInfo2 = this.targetJson;
            // Only keys in the source are touched, and keys found only in the target keep their
            // values. An empty source still refreshes the label and calls the callback.
            Iterator it = jSONObjectDetailedInfo.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // optBoolean also accepts the strings "true" and "false"; any other value becomes
                // false.
                boolean zOptBoolean = jSONObjectDetailedInfo.optBoolean(key, false);
                jSONObjectDetailedInfo2.put(key, zOptBoolean);
                this.configJson.put(key, zOptBoolean);
                MaterialCheckBox checkBox = (MaterialCheckBox) this.checkBoxes.get(key);
                // Keys without a checkbox in the map are still saved to both objects.
                if (checkBox != null) {
                    checkBox.setChecked(zOptBoolean);
                }
            }
            // Runs once after the loop, so the count comes from the fully updated target.
            SettingsSectionBuilder.updateSelectedCount(this.list, this.label, jSONObjectDetailedInfo2);
            this.callback.invoke(this.json, jSONObjectDetailedInfo2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // JSONObject.put declares JSONException; rethrow it unchanged without wrapping.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public SelectAllClickListener(JSONObject jSONObjectDetailedInfo, JSONObject jSONObjectDetailedInfo2, JSONObject jSONObjectDetailedInfo3, LinkedHashMap linkedHashMap, Function2 androidWebkitGetFaviconUrl, JSONObject jSONObjectDetailedInfo4, JSONArray jsonArrayDetailedInfo, TextView textView) {
        this.sourceJson = jSONObjectDetailedInfo;
        this.targetJson = jSONObjectDetailedInfo2;
        this.configJson = jSONObjectDetailedInfo3;
        this.checkBoxes = linkedHashMap;
        this.callback = androidWebkitGetFaviconUrl;
        this.json = jSONObjectDetailedInfo4;
        this.list = jsonArrayDetailedInfo;
        this.label = textView;
    }
}
