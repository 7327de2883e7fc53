package com.obdevia.apkextractor;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-column grid for landscape, with the same guarded layout pass as {@link AppsLayoutManager}.
 */
public final class AppsGridLayoutManager extends GridLayoutManager {
    public AppsGridLayoutManager(Context context) {
        // The 2 is the span count, which gives two columns.
        super(context, 2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
