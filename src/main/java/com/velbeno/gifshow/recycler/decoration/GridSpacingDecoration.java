/*
 * Sets spacing for the items of a three-column grid. Each non-header item gets half the spacing
 * above and below. Inner column edges get half on each side, so neighbouring cells end up one full
 * spacing apart, while the outer columns sit flush with the edges.
 */
package com.velbeno.gifshow.recycler.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;
    /**
     * May be null, in which case no header count is subtracted and adapter positions are used as
     * they are.
     */
    private HeaderFooterAdapter adapter;

    public GridSpacingDecoration(int spacing, HeaderFooterAdapter adapter) {
        this.spacing = spacing;
        // The column count is fixed at 3 whatever the layout manager uses, so the modulo checks
        // below treat every third item as a row start.
        this.spanCount = 3;
        this.adapter = adapter;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Positions are counted after headers. Header items stay with what super.getItemOffsets set. With
        // spacing 10, position 3 gets left 0 and right 5, while position 4 gets left 5 and right
        // 5.
        int position = parent.getChildAdapterPosition(view) - (adapter != null ? adapter.getHeaderCount() : 0);
        // A view with no adapter position (RecyclerView.NO_POSITION, -1) also lands below zero
        // here and keeps its offsets from super.
        if (position >= 0) {
            // Integer halving drops odd remainders: with spacing 7 each side gets 3, so
            // neighbouring rows and inner columns end up 6 apart.
            outRect.bottom = this.spacing / 2;
            outRect.top = this.spacing / 2;

            if (position % this.spanCount == 0) {
                outRect.left = 0;
            } else {
                outRect.left = this.spacing / 2;
            }

            if (position % this.spanCount == this.spanCount - 1) {
                outRect.right = 0;
            } else {
                outRect.right = this.spacing / 2;
            }

        }
    }
}
