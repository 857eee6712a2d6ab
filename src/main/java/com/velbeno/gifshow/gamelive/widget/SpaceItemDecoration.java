/*
 * Adds spacing on the left, right and bottom of every item. On top it adds headSpacing for the
 * first headCount layout positions and spacing after them. For example, with headCount 2, spacing
 * 8 and headSpacing 16, positions 0 and 1 get a top of 16 and position 2 gets 8.
 */
package com.velbeno.gifshow.gamelive.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int headCount;
    private final int spacing;
    private final int headSpacing;

    public SpaceItemDecoration(int headCount, int spacing, int headSpacing) {
        this.headCount = headCount;
        this.spacing = spacing;
        this.headSpacing = headSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This returns -1 for a view with no layout position, and such a view gets headSpacing
        // whenever headCount is 0 or more.
        int position = parent.getChildLayoutPosition(view);
        if (position < headCount) {
            outRect.top = headSpacing;
        } else {
            outRect.top = spacing;
        }
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
