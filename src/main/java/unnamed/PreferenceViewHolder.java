package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdevia.apkextractor.R;

/**
 * A view holder for preference items that caches lookups of its child views.
 */
public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray w = new SparseArray<>(4);
    public final Drawable u;
    public boolean x;
    public boolean y;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        TextView title = (TextView) itemView.findViewById(android.R.id.title);
        // Results are stored even when null; r() treats a null entry as a cache miss.
        w.put(android.R.id.title, title);
        w.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        w.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        // Both icon_frame ids are cached, so lookups by either id skip findViewById.
        w.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        w.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
        u = itemView.getBackground();

        // A layout without a title leaves v null.
        if (title != null) {
            v = title.getTextColors();
        }
    }

    public ColorStateList v;

    /**
     * Same as findViewById on the item view but with caching.
     *
     * @param id The id of the child view
     * @return The view with the given id. Can be null if not found.
     */
    public final View r(int id) {
        SparseArray cachedViews = this.w;
        View view = (View) cachedViews.get(id);
        if (view != null) {
            return view;
        }
        view = itemView.findViewById(id);
        // Missing views are not cached, so each lookup of an absent id searches the view tree
        // again.
        if (view != null) {
            cachedViews.put(id, view);
        }
        return view;
    }

}
