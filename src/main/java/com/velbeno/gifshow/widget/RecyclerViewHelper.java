package com.velbeno.gifshow.widget;

import android.support.v7.widget.RecyclerView;

public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    /**
     * Sets the list's adapter again, so it drops its item views (shown and recycled, which may be
     * sized for an old layout) and lays out again from the first item.
     */
    public static void reset(RecyclerView recyclerView) {
        recyclerView.setAdapter(recyclerView.getAdapter());
    }
}
