package com.velbeno.gifshow.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing for a grid of spanCount columns: edgeSpacing at the left and right edges, innerSpacing
 * between columns (every column keeps the same width) and verticalSpacing under each item.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    protected final int mSpanCount;
    protected final int mVerticalSpacing;
    protected final int mEdgeSpacing;
    protected final int mInnerSpacing;

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int edgeSpacing, int innerSpacing) {
        mSpanCount = spanCount;
        mVerticalSpacing = verticalSpacing;
        mEdgeSpacing = edgeSpacing;
        mInnerSpacing = innerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        setOffsets(outRect, getColumn(view, position));
    }

    /** Column of the item: the span index the layout gave it, else its position modulo spanCount. */
    protected int getColumn(View view, int position) {
        Object params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        if (params instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        return position % mSpanCount;
    }

    protected final void setOffsets(Rect outRect, int column) {
        // Each column gives up the same width: (2 * edge + (n - 1) * inner) / n.
        int perItem = (2 * mEdgeSpacing + (mSpanCount - 1) * mInnerSpacing) / mSpanCount;
        outRect.left = mEdgeSpacing + column * (mInnerSpacing - perItem);
        outRect.right = perItem - outRect.left;
        outRect.top = 0;
        outRect.bottom = mVerticalSpacing;
    }
}
