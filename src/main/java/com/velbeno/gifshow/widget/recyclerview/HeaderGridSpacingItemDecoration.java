package com.velbeno.gifshow.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridSpacingItemDecoration for a list whose first getHeaderCount() rows are full-width headers:
 * headers get no spacing and the grid's columns count from the first item after them.
 */
public abstract class HeaderGridSpacingItemDecoration extends GridSpacingItemDecoration {

    public HeaderGridSpacingItemDecoration(int spanCount, int verticalSpacing, int edgeSpacing, int innerSpacing) {
        super(spanCount, verticalSpacing, edgeSpacing, innerSpacing);
    }

    public abstract int getHeaderCount();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            getHeaderOffsets(outRect, view, parent, state);
            return;
        }
        setOffsets(outRect, (position - headerCount) % mSpanCount);
    }

    /** Offsets of a header row: none unless a subclass sets them. */
    public void getHeaderOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }
}
