/*
 * Keeps selected keys in insertion order, rebinds each changed row through the adapter and then
 * calls every observer; build() hooks a gesture detector into the list so a long press selects
 * and, while a selection exists, taps toggle.
 */
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry does not
 * serve: a small working replacement of the members that the app calls.
 */
public final class SelectionTracker<K> {
    /**
     * Offers only onSelectionChanged; the library's observer also has per-key onItemStateChanged
     * plus refresh and restore callbacks, which this stub never has.
     */
    public abstract static class SelectionObserver<K> {
        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);
    }

    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private final ItemKeyProvider<K> keyProvider;
    private final SelectionPredicate<K> predicate;
    private final RecyclerView.Adapter<?> adapter;

    SelectionTracker(ItemKeyProvider<K> keyProvider, SelectionPredicate<K> predicate, RecyclerView.Adapter<?> adapter) {
        this.keyProvider = keyProvider;
        this.predicate = predicate;
        this.adapter = adapter;
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    public boolean select(K key) {
        if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) {
            return false;
        }
        selection.keys.add(key);
        changed(key);
        notifySelectionChanged();
        return true;
    }

    public boolean deselect(K key) {
        if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) {
            return false;
        }
        selection.keys.remove(key);
        changed(key);
        notifySelectionChanged();
        return true;
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) {
            return false;
        }
        List<K> keys = new ArrayList<>(selection.keys);
        selection.keys.clear();
        for (K key : keys) {
            changed(key);
        }
        notifySelectionChanged();
        return true;
    }

    /** Rebinds the key's row so that it shows its new state. */
    private void changed(K key) {
        int position = keyProvider.getPosition(key);
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : observers) {
            observer.onSelectionChanged();
        }
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        /**
         * selectionId and storage are ignored here, so the selection is not saved or restored with
         * instance state as the library does with them.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            if (recyclerView.getAdapter() == null) {
                throw new IllegalArgumentException("The RecyclerView needs an adapter.");
            }
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        /**
         * A long press selects the item under it; while anything is selected, taps select or
         * deselect items instead of reaching them.
         */
        public SelectionTracker<K> build() {
            SelectionTracker<K> tracker = new SelectionTracker<>(keyProvider, predicate, recyclerView.getAdapter());
            boolean[] longPressed = new boolean[1];
            GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    K key = keyAt(e);
                    if (key != null) {
                        longPressed[0] = true;
                        tracker.select(key);
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    K key = keyAt(e);
                    if (key == null || !tracker.hasSelection()) {
                        return false;
                    }
                    return tracker.isSelected(key) ? tracker.deselect(key) : tracker.select(key);
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        longPressed[0] = false;
                    }
                    boolean intercept = tracker.hasSelection() || longPressed[0];
                    if (!intercept) {
                        detector.onTouchEvent(e);
                    }
                    return intercept;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                }
            });
            return tracker;
        }

        private K keyAt(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
            return details != null ? details.getSelectionKey() : null;
        }
    }
}
