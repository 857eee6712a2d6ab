package com.velbeno.gifshow.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This behaves like vertical LinearSpacingDecoration with includeEdge always false. The first top
 * and last bottom are therefore always 0, and odd spacing 7 gives 3 + 3.
 */
public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public VerticalSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.includeEdge = false;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
