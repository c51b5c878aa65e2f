/*
 * Turns a compound button's checked state into a value for the callback, in one of two modes
 * picked by the constructor. Mode 0 keeps a caller-owned list of selected values in step with the
 * button and sends the whole list as a JSONArray. Mode 1 sends one of two fixed strings.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Serializable list;
    public final Object value;
    public final Function2 callback;
    public final JSONObject json;
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // The list is changed in place, so handlers given the same ArrayList share one
                // selection.
                ArrayList selected = (ArrayList) this.list;
                Object monthArr = this.value;
                if (isChecked) {
                    // The contains check keeps each value at most once, and remove drops its first
                    // occurrence. Example: [a] plus checking b gives [a, b], and then unchecking a
                    // gives [b].
                    if (!selected.contains(monthArr)) {
                        selected.add(monthArr);
                    }
                } else {
                    selected.remove(monthArr);
                }
                // A fresh array is built on every change, so the callback never holds the live
                // list.
                JSONArray jsonArray = new JSONArray();
                for (Object s : selected) {
                    jsonArray.put(s);
                }
                callback.invoke(json, jsonArray);
                break;
            default:
                // Checked sends the string given as the constructor's third argument, unchecked
                // the fourth.
                String offStr = (String) (isChecked ? this.list : this.value);
                callback.invoke(json, offStr);
        }
    }

    public CheckedChangeHandler(ArrayList arrayList, Object obj, Function2 androidWebkitGetFaviconUrl, JSONObject jSONObjectDetailedInfo3) {
        this.mode = 0;
        this.list = arrayList;
        this.value = obj;
        this.callback = androidWebkitGetFaviconUrl;
        this.json = jSONObjectDetailedInfo3;
    }

    public CheckedChangeHandler(Function2 androidWebkitGetFaviconUrl, JSONObject jSONObjectDetailedInfo, String offValue, String onValue) {
        this.mode = 1;
        this.callback = androidWebkitGetFaviconUrl;
        this.json = jSONObjectDetailedInfo;
        this.list = offValue;
        this.value = onValue;
    }
}
