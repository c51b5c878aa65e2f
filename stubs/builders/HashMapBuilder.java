package builders;

import java.util.LinkedHashMap;

// Stand-in for kotlin.collections.builders.MapBuilder under the first commit's name builders.HashMapBuilder (its
// size and read-only state are private in kotlin-stdlib): a map filled until build() makes it read-only.
public final class HashMapBuilder<K, V> {
    final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
    public int size;
    private boolean isReadOnly;

    public HashMapBuilder<K, V> build() {
        isReadOnly = true;
        return this;
    }

    V put(K key, V value) {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
        V previous = entries.put(key, value);
        size = entries.size();
        return previous;
    }

    V remove(Object key) {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
        V previous = entries.remove(key);
        size = entries.size();
        return previous;
    }
}
