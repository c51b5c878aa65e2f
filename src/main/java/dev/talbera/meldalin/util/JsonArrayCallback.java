/*
 * Callback with one method that receives an org.json JSONArray.
 */
package dev.talbera.meldalin.util;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onJsonArray(JSONArray jsonArray);
}
