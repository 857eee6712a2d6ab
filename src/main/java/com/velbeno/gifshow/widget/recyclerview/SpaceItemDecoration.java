package com.velbeno.gifshow.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a linear list: spacing between neighbours, startEdge before the first item
 * and endEdge after the last. Orientation 0 is horizontal; any other value is vertical.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mStartEdge;
    private final int mEndEdge;
    private final int mSpacing;

    /** A vertical list with no edge space. */
    public SpaceItemDecoration(int spacing) {
        this(1, 0, 0, spacing);
    }

    /** The same edge space at both ends. */
    public SpaceItemDecoration(int orientation, int edge, int spacing) {
        this(orientation, edge, edge, spacing);
    }

    public SpaceItemDecoration(int orientation, int startEdge, int endEdge, int spacing) {
        this.mOrientation = orientation;
        this.mStartEdge = startEdge;
        this.mEndEdge = endEdge;
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? mStartEdge : mSpacing;
        int after = position == state.getItemCount() - 1 ? mEndEdge : 0;
        if (mOrientation == 0) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
