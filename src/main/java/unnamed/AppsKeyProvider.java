/*
 * Maps positions and package names both ways, reading AppsAdapter.apps at each call, so after
 * loadApps the same key maps to its new position.
 */
package unnamed;

import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Selection keys of the app list: each app's package name.
 */
public final class AppsKeyProvider extends ItemKeyProvider<String> {
    public final AppsAdapter adapter;

    public AppsKeyProvider(AppsAdapter adapter) {
        // SCOPE_MAPPED lets the library ask for keys of any position, not only rows on screen.
        super(SCOPE_MAPPED);
        this.adapter = adapter;
    }

    @Override
    public String getKey(int position) {
        // Out-of-range positions give null.
        return position >= 0 && position < adapter.getApps().size() ? adapter.getApps().get(position).getPackageName() : null;
    }

    @Override
    public int getPosition(String key) {
        // Linear scan for the first match. A selected package that the current chip excludes gives
        // NO_POSITION.
        for (int i = 0; i < adapter.getApps().size(); i++) {
            if (adapter.getApps().get(i).getPackageName().equals(key)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
