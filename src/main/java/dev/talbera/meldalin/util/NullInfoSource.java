/*
 * JsonArrayCallback that leaves every array it receives unchanged.
 */
package dev.talbera.meldalin.util;

import org.json.JSONArray;

public final class NullInfoSource implements JsonArrayCallback {
    @Override // dev.talbera.meldalin.util.JsonArrayCallback
    public final void onJsonArray(JSONArray array) {
    }
}
