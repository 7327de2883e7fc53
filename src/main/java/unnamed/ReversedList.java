/*
 * Live view of a list in reverse order. Every read and write is translated to an index of the
 * backing list, so changes show through in both directions.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class ReversedList extends AbstractList {

    public final List backing;

    public ReversedList(List list) {
        Objects.requireNonNull(list);
        this.backing = list;
    }

    /**
     * Maps a position between elements, from 0 to size inclusive, to the mirrored backing position
     * size - index. For example, with size 3, position 0 becomes 3 and position 3 becomes 0.
     */
    public final int reverseIndex(int index) {
        int size = backing.size();
        IndexChecks.checkPositionIndex(index, size);
        return size - index;
    }

    @Override
    public final void add(int index, Object obj) {
        backing.add(reverseIndex(index), obj);
    }

    @Override
    public final void clear() {
        backing.clear();
    }

    @Override
    public final Object get(int index) {
        // Element indexes mirror as size - 1 - index, so with size 3, index 0 reads backing index
        // 2.
        int size = backing.size();
        IndexChecks.checkElementIndex(index, size);
        return backing.get(size - 1 - index);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ReversedListIterator(this, backing.listIterator(reverseIndex(index)));
    }

    @Override
    public final Object remove(int index) {
        int size = backing.size();
        IndexChecks.checkElementIndex(index, size);
        return backing.remove(size - 1 - index);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        subList(fromIndex, toIndex).clear();
    }

    @Override
    public final Object set(int index, Object obj) {
        int size = backing.size();
        IndexChecks.checkElementIndex(index, size);
        return backing.set(size - 1 - index, obj);
    }

    @Override
    public final int size() {
        return backing.size();
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        // The reversed range [from, to) covers the backing range [size - to, size - from). For
        // example, with size 5, subList(1, 3) reverses backing.subList(2, 4).
        return ListViews.reverse(backing.subList(reverseIndex(toIndex), reverseIndex(fromIndex)));
    }
}
