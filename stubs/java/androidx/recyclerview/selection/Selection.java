package androidx.recyclerview.selection;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry does not
 * serve: a small working replacement of the members that the app calls.
 */
public class Selection<K> implements Iterable<K> {
    /**
     * There is no provisional selection, unlike the library's Selection.
     */
    final Set<K> keys = new LinkedHashSet<>();

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public boolean contains(K key) {
        return keys.contains(key);
    }

    @Override
    public Iterator<K> iterator() {
        return keys.iterator();
    }
}
