package androidx.recyclerview.selection;

/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry does not
 * serve: a small working replacement of the members that the app calls.
 */
public abstract class ItemKeyProvider<K> {
    public static final int SCOPE_MAPPED = 0;

    /**
     * The scope is ignored, while the library checks it.
     */
    protected ItemKeyProvider(int scope) {
    }

    /** The key of the item at the adapter position, or null. */
    public abstract K getKey(int position);

    /** The adapter position of the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(K key);
}
