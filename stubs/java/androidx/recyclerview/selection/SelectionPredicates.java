package androidx.recyclerview.selection;

/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry does not
 * serve: a small working replacement of the members that the app calls.
 */
public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    /** Any item can be selected, and any number of them. */
    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }
        };
    }
}
