/*
 * Finds the adapter position of the first laid-out child that overlaps the padded visible area
 * along the scroll axis. The layout manager is read once, in the constructor, so it must already
 * be set, and a RecyclerView given a different manager later needs a new finder.
 */
package com.velbeno.widget;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class VisibleItemFinder {
  public final RecyclerView.LayoutManager layoutManager;
  final RecyclerView recyclerView;

  private VisibleItemFinder(final RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    layoutManager = recyclerView.getLayoutManager();
  }

  public static VisibleItemFinder of(final RecyclerView recyclerView) {
    if (recyclerView == null) throw new NullPointerException("Recycler View is null");

    return new VisibleItemFinder(recyclerView);
  }

  public final int findFirstVisibleItemPosition() {
    final int childCount = layoutManager.getChildCount();
    final OrientationHelper helper = layoutManager.canScrollVertically()
        ? OrientationHelper.createVerticalHelper(layoutManager)
        : OrientationHelper.createHorizontalHelper(layoutManager);

    final int start = helper.getStartAfterPadding();
    final int end = helper.getEndAfterPadding();

    View child = null;
    // With no children the loop condition fails at once and NO_POSITION is returned.
    final int increment = childCount > 0 ? 1 : -1;
    for (int i = 0; i != childCount; i += increment) {
      final View candidate = layoutManager.getChildAt(i);

      // Partly visible children count: with start 0 and end 1000, a child spanning -50 to 30
      // matches, one spanning 1000 to 1200 does not.
      final int childStart = helper.getDecoratedStart(candidate);
      final int childEnd = helper.getDecoratedEnd(candidate);

      // first child that overlaps the visible range
      if (childStart < end && childEnd > start) {
        child = candidate;
        break;
      }
    }

    return child != null ? recyclerView.getChildAdapterPosition(child) : RecyclerView.NO_POSITION;
  }
}
