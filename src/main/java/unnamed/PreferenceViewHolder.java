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
    public final SparseArray cachedViews = new SparseArray<>(4);
    public final Drawable background;
    public boolean dividerAllowedAbove;
    public boolean dividerAllowedBelow;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        TextView title = itemView.findViewById(android.R.id.title);
        // Results are stored even when null; findViewById treats a null entry as a cache miss.
        cachedViews.put(android.R.id.title, title);
        cachedViews.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        cachedViews.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        // Both icon_frame ids are cached, so lookups by either id skip findViewById.
        cachedViews.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        cachedViews.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
        background = itemView.getBackground();

        // A layout without a title leaves titleTextColors null.
        if (title != null) {
            titleTextColors = title.getTextColors();
        }
    }

    public ColorStateList titleTextColors;

    /**
     * Same as findViewById on the item view but with caching.
     *
     * @param id The id of the child view
     * @return The view with the given id. Can be null if not found.
     */
    public final View findViewById(int id) {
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
