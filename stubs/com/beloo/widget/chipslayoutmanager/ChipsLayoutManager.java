package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Stands in for ChipsLayoutManager (com.beloo.widget): lays items out left to right in rows that
 * wrap at the width of the list, and scrolls vertically. Rows can be centred; inside a row each
 * item sits at the vertical gravity the resolver gives. All items are laid out at once (chip lists
 * are short).
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
  private IChildGravityResolver mGravityResolver;
  private boolean mCenterRows;
  private boolean mScrollingEnabled = true;
  private int mScrollOffset;
  private int mContentHeight;

  private ChipsLayoutManager() {
  }

  public static Builder newBuilder(Context context) {
    return new ChipsLayoutManager().new Builder();
  }

  public final class Builder {
    /** Lets the list scroll vertically when the rows are taller than it. */
    public Builder setScrollingEnabled() {
      mScrollingEnabled = true;
      return this;
    }

    public Builder setGravityResolver(IChildGravityResolver resolver) {
      mGravityResolver = resolver;
      return this;
    }

    /** Centres each row horizontally (rows start at the left otherwise). */
    public Builder setRowStrategyCenter() {
      mCenterRows = true;
      return this;
    }

    /** Lays the last row out like the others. */
    public Builder withLastRow() {
      return this;
    }

    public ChipsLayoutManager build() {
      return ChipsLayoutManager.this;
    }
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public boolean isAutoMeasureEnabled() {
    return true;
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    detachAndScrapAttachedViews(recycler);
    int left = getPaddingLeft();
    int right = getWidth() - getPaddingRight();
    int top = getPaddingTop();
    int count = state.getItemCount();
    int rowStart = 0;
    while (rowStart < count) {
      // Measure one row's worth of items.
      int rowWidth = 0;
      int rowHeight = 0;
      int rowEnd = rowStart;
      while (rowEnd < count) {
        View child = recycler.getViewForPosition(rowEnd);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        int width = getDecoratedMeasuredWidth(child);
        if (rowEnd > rowStart && rowWidth + width > right - left) {
          removeAndRecycleView(child, recycler);
          break;
        }
        rowWidth += width;
        rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(child));
        rowEnd++;
      }
      int x = mCenterRows ? left + Math.max(0, (right - left - rowWidth) / 2) : left;
      int firstChild = getChildCount() - (rowEnd - rowStart);
      for (int i = 0; i < rowEnd - rowStart; i++) {
        View child = getChildAt(firstChild + i);
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        int gravity = mGravityResolver == null ? Gravity.TOP
            : mGravityResolver.getItemGravity();
        int y = top;
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
          y += (rowHeight - height) / 2;
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
          y += rowHeight - height;
        }
        layoutDecoratedWithMargins(child, x, y - mScrollOffset, x + width,
            y + height - mScrollOffset);
        x += width;
      }
      top += rowHeight;
      rowStart = rowEnd;
    }
    mContentHeight = top + getPaddingBottom();
    int maxOffset = Math.max(0, mContentHeight - getHeight());
    if (mScrollOffset > maxOffset) {
      offsetChildrenVertical(mScrollOffset - maxOffset);
      mScrollOffset = maxOffset;
    }
  }

  @Override
  public boolean canScrollVertically() {
    return mScrollingEnabled;
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    int maxOffset = Math.max(0, mContentHeight - getHeight());
    int consumed = Math.max(-mScrollOffset, Math.min(dy, maxOffset - mScrollOffset));
    mScrollOffset += consumed;
    offsetChildrenVertical(-consumed);
    return consumed;
  }
}
