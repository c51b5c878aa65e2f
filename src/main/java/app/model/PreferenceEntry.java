package app.model;

/**
 * One entry of a backup's data.json: a preference (its key, its type "string", "boolean", "int" or
 * "stringset", and its value as text) or a group of saved items (key and type name the group, the
 * value holds the items as JSON).
 */
public class PreferenceEntry {
    public String key;
    public String type;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
