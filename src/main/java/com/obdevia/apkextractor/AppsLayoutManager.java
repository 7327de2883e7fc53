package com.obdevia.apkextractor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import recycler.LayoutState;
import recycler.ViewRecycler;

import com.google.android.material.datepicker.e_2;

/**
 * Vertical linear layout manager whose layout pass swallows exceptions, so a failing layout leaves
 * the list as it was instead of crashing.
 */
public final class AppsLayoutManager extends LinearLayoutManager {
    public AppsLayoutManager(Context context) {
        // 1 selects vertical orientation.
        super(1);
        e_2.l(context, "context");
    }

    // Lays out the children, logging instead of crashing when layout fails
    @Override
    public final void Y(ViewRecycler recycler, LayoutState state) {
        try {
            super.Y(recycler, state);
        } catch (Exception e) {
            // The failure is only logged; callers see no exception and state may be partially laid
            // out.
            e.printStackTrace();
        }
    }
}
