/*
 * A HashMap whose lookups and removals reject keys that are not Integer and values that are not
 * String, answering false, null or the given default without searching.
 */
package app.background;

import java.util.HashMap;

public final class IntKeyStringMap extends HashMap {

    public IntKeyStringMap() {
    }

    @Override
    public boolean containsKey(Object key)   { return key instanceof Integer && super.containsKey((Integer) key); }
    @Override
    public boolean containsValue(Object value) { return value instanceof String  && super.containsValue((String) value); }
    @Override
    public Object get(Object key)            { return key   instanceof Integer ? (String) super.get((Integer) key) : null; }
    @Override
    public Object getOrDefault(Object key, Object def) { return key instanceof Integer ? (String) super.getOrDefault((Integer) key, (String) def) : def; }

    @Override
    public Object remove(Object key)         { return key instanceof Integer ? (String) super.remove((Integer) key) : null; }
    @Override
    public boolean remove(Object key, Object value) { return key instanceof Integer && value instanceof String && super.remove((Integer) key, (String) value); }
}
