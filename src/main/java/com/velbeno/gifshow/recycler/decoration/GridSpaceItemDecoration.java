/*
 * Works out each cell's left and right insets from its column so that neighbouring insets add up
 * to the spacing and every cell gives up the same width. Top insets go on the first row only with
 * includeEdge, and on every row but the first without it.
 */
package com.velbeno.gifshow.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid laid out by a GridLayoutManager: every column gets the
 * same width. With includeEdge the outer edges get the spacing too.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;
    public boolean includeEdge = true;

    public GridSpaceItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, and lists not laid out as a grid, keep zero offsets.
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column is the position modulo the span count, so each item counts as one cell.
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 12 and three spans, the columns get left/right 12/4, 8/8 and 4/12, so
            // every gap is 12.
            outRect.left = mSpacing - column * mSpacing / spanCount;
            outRect.right = (column + 1) * mSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // With the same numbers the columns get 0/8, 4/4 and 8/0.
            outRect.left = column * mSpacing / spanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
