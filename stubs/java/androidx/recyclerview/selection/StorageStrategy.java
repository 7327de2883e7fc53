package androidx.recyclerview.selection;

/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which the Maven registry does not
 * serve: a small working replacement of the members that the app calls.
 */
public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}
