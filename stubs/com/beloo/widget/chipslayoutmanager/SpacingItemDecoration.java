package com.beloo.widget.chipslayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stands in for SpacingItemDecoration of ChipsLayoutManager (com.beloo.widget): a horizontal and a
 * vertical gap between chips, split evenly around each item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int mHorizontalSpacing;
  private final int mVerticalSpacing;

  public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
    mHorizontalSpacing = horizontalSpacing;
    mVerticalSpacing = verticalSpacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.left = mHorizontalSpacing / 2;
    outRect.right = mHorizontalSpacing - outRect.left;
    outRect.top = mVerticalSpacing / 2;
    outRect.bottom = mVerticalSpacing - outRect.top;
  }
}
