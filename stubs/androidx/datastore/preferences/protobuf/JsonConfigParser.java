package androidx.datastore.preferences.protobuf;

// Forwarding class: stands for Gson.fromJson under the first commit's name
// androidx.datastore.preferences.protobuf.JsonConfigParser (not DataStore); hands it on to Gson.
public final class JsonConfigParser {
    private JsonConfigParser() {
    }

    /** Gson.fromJson(String, Class) (the first commit's order is Class, Gson, String) */
    public static Object parse(Class<?> type, com.google.gson.Gson gson, String json) {
        return gson.fromJson(json, type);
    }
}
