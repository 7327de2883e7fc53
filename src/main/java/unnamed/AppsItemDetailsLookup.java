/*
 * Lets the selection library turn a touch into a selection key. It finds the row under the event,
 * takes its adapter position and pairs that with the app's package name from AppsAdapter.apps. Any
 * miss returns null, meaning no item.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the app under a touch in the list.
 */
public final class AppsItemDetailsLookup extends ItemDetailsLookup<String> {
    public final RecyclerView recyclerView;

    public AppsItemDetailsLookup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ItemDetails<String> getItemDetails(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A touch between or outside rows.
        if (view == null) {
            return null;
        }
        // The cast needs the list's adapter to be an AppsAdapter.
        AppsAdapter adapter = (AppsAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(view);
        // A view not bound to a position yields -1. The upper bound guards against a list replaced
        // since layout.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        // Read now, so the details keep this package name even if apps is replaced later.
        String key = adapter.getApps().get(position).getPackageName();
        return new ItemDetails<String>() {
            @Override
            public int getPosition() {
                return position;
            }

            @Override
            public String getSelectionKey() {
                return key;
            }
        };
    }
}
