/*
 * Gson-mapped settings for one key: its key and scan codes, state, title, enabled flag, click,
 * double-click and long-click actions, and a raw action map.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

// The serialized names are the JSON keys read by Gson.
public final class ActionConfig {
    @SerializedName("a")
    public int keyCode;
    @SerializedName("b")
    public int state;
    @SerializedName("c")
    public Map actions;
    @SerializedName("d")
    public Action clickAction;
    @SerializedName("e")
    public Action doubleClickAction;
    @SerializedName("f")
    public Action longClickAction;
    @SerializedName("g")
    public boolean enabled;
    @SerializedName("h")
    public String title;
    @SerializedName("i")
    public int scanCode;

    /**
     * Null or empty text gives null without parsing. Anything else goes to m_2.k with the class
     * and a fresh Gson, and the result is cast to ActionConfig.
     */
    public static ActionConfig fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return (ActionConfig) androidx.datastore.preferences.protobuf.m_2.k(ActionConfig.class, new Gson(), json);
    }
}
