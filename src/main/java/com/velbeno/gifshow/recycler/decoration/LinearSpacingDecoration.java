/*
 * Sets spacing between the items of a single-line list along its scroll axis: orientation 0 sets
 * left and right, and any other value sets top and bottom. Each inner gap is split as half the
 * spacing on each neighbour. The first item's leading side and the last item's trailing side get
 * the full spacing when includeEdge is set, and 0 otherwise.
 */
package com.velbeno.gifshow.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int spacing;
    private final boolean includeEdge;

    public LinearSpacingDecoration(int spacing) {
        // Defaults to orientation 1, the vertical branch, with no edge space.
        this(1, spacing, false);
    }

    public LinearSpacingDecoration(int orientation, int spacing, boolean includeEdge) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) { // horizontal
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = this.includeEdge ? this.spacing : 0;
            } else {
                outRect.left = this.spacing / 2;
            }

            // getAdapter() is dereferenced here, so an adapter must be set before offsets are
            // computed. A one-item list takes both edge branches, e.g. spacing 10 without edges
            // gives left 0 and right 0.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = this.includeEdge ? this.spacing : 0;
            } else {
                outRect.right = this.spacing / 2;
            }
        } else {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = this.includeEdge ? this.spacing : 0;
            } else {
                outRect.top = this.spacing / 2;
            }

            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = this.includeEdge ? this.spacing : 0;
            } else {
                outRect.bottom = this.spacing / 2;
            }

        }
    }
}
