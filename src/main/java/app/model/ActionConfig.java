package app.model;

import com.google.gson.Gson;

import java.util.Map;

// Field names double as the JSON keys read by Gson.
public final class ActionConfig {
    public int a;
    public int b;
    public Map c;
    public Action d;
    public Action e;
    public Action f;
    public boolean g;
    public String h;
    public int i;

    public static ActionConfig fromJson(String json) {
        // Null or empty input yields null, not an empty config.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return (ActionConfig) androidx.datastore.preferences.protobuf.m_2.k(ActionConfig.class, new Gson(), json);
    }
}
