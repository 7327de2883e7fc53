package androidx.recyclerview.selection;

import android.view.MotionEvent;

/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry does not
 * serve: a small working replacement of the members that the app calls.
 */
public abstract class ItemDetailsLookup<K> {
    /** The item under the event, or null where there is none. */
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }
}
