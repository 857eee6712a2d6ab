/*
 * Supplies item spacing for a RecyclerView: each item gets the captured spacing as its left and
 * right offset, twice that as its bottom offset, and no top offset.
 */
package com.kwai.livepartner.live.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LocalVideosListFragment$3 extends RecyclerView.ItemDecoration {
    final LocalVideosListFragment fragment;
    final int spacing;
    LocalVideosListFragment$3(LocalVideosListFragment localvideoslistfragment, int i) {
        super();
        this.fragment = localvideoslistfragment;
        this.spacing = i;
    }
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State state) {
        // Example: spacing 8 gives left 8, top 0, right 8, bottom 16, so two neighbouring items
        // end up 16 apart side by side and rows are 16 apart.
        rect.set(this.spacing, 0, this.spacing, this.spacing * 2);
    }
}
