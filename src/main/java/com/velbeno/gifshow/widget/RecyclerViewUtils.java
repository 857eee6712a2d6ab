package com.velbeno.gifshow.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Small RecyclerView helpers.
 */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** Rebinds every item of the list's adapter; a list without one is left alone. */
    public static void refresh(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The adapter position of the first child laid out, or -1 for an empty list.
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return -1;
        }
        View first = recyclerView.getChildAt(0);
        return recyclerView.getChildAdapterPosition(first);
    }
}
