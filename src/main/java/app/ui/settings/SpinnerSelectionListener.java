/*
 * Forwards the item that matches a spinner's chosen position to the callback, skipping the first
 * selection event.
 */
package app.ui.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Function2 callback;
    public final JSONObject json;
    public final ArrayList items;
    public boolean skipFirst;

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Android calls onItemSelected when the spinner lays out its initial selection. skipFirst
        // swallows that call, so only later choices are passed on.
        if (this.skipFirst) {
            this.skipFirst = false;
        } else {
            // The position indexes items directly, so the list must follow the adapter's order. A
            // null entry is sent as an empty string.
            Object item = this.items.get(pos);
            if (item == null) {
                item = "";
            }
            this.callback.invoke(this.json, item);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    public SpinnerSelectionListener(Function2 androidWebkitGetFaviconUrl, JSONObject jSONObjectDetailedInfo, ArrayList arrayListDetailedInfo) {
        this.callback = androidWebkitGetFaviconUrl;
        this.json = jSONObjectDetailedInfo;
        this.items = arrayListDetailedInfo;
        this.skipFirst = true;
    }
}
