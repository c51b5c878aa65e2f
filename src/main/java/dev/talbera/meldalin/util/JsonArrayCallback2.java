/*
 * Abstract callback told when a device JSONArray has been parsed and when it has been saved.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import org.json.JSONArray;

public abstract class JsonArrayCallback2 {
    public final Context context;

    public JsonArrayCallback2(Context context) {
        // Keeps the application context, not the caller's, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
    }

    public abstract void onDevicesParsed(JSONArray array);

    public abstract void onDevicesSaved(JSONArray array);
}
