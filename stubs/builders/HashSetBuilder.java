package builders;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

// Stand-in for kotlin.collections.builders.SetBuilder under the first commit's name builders.HashSetBuilder (its
// backing map and empty instance are private in kotlin-stdlib): a set kept as the keys of a HashMapBuilder.
public final class HashSetBuilder<E> extends AbstractSet<E> {
    public static final HashSetBuilder EMPTY = new HashSetBuilder(new HashMapBuilder().build());
    public final HashMapBuilder<E, Boolean> backing;

    public HashSetBuilder() {
        this(new HashMapBuilder<>());
    }

    public HashSetBuilder(HashMapBuilder<E, Boolean> backing) {
        this.backing = backing;
    }

    @Override
    public boolean add(E element) {
        return backing.put(element, Boolean.TRUE) == null;
    }

    @Override
    public boolean remove(Object element) {
        return backing.remove(element) != null;
    }

    @Override
    public boolean contains(Object element) {
        return backing.entries.containsKey(element);
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableSet(backing.entries.keySet()).iterator();
    }

    @Override
    public int size() {
        return backing.size;
    }
}
