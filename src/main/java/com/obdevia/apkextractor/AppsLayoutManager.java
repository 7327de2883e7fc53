/*
 * A vertical RecyclerView layout manager that catches any exception thrown while laying out
 * children, so a failed layout pass does not propagate.
 */
package com.obdevia.apkextractor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AppsLayoutManager extends LinearLayoutManager {
    public AppsLayoutManager(Context context) {
        // Items run top to bottom and are not reversed.
        super(context, VERTICAL, false);
        // Throws if context is null, but only after the superclass constructor has already been
        // given it.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Lays out the children, logging instead of crashing when layout fails
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
