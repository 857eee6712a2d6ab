/*
 * Supplies one header View per header id, creating, binding, measuring and laying it out on first
 * request and returning the cached instance afterwards. headerPositions records which attached
 * item positions belong to each header id. StickyHeadersDecoration and HeaderRecycledListener keep
 * those sets current and evict a holder when its set empties.
 */
package com.velbeno.gifshow.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Set;

public final class HeaderViewCache implements com.timehop.stickyheadersrecyclerview.caching.HeaderProvider {

  private final com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientation;

  final HeaderAdapter adapter;
  final StickyHeaderListener headerListener;
  final android.support.v4.util.LongSparseArray<RecyclerView.ViewHolder> viewHolderCache = new android.support.v4.util.LongSparseArray<>();
  /**
   * Header id to the adapter positions of currently attached items in that section; an emptied set
   * leads to eviction of the matching holder.
   */
  final android.support.v4.util.LongSparseArray<Set<Integer>> headerPositions = new android.support.v4.util.LongSparseArray<>();

  public HeaderViewCache(HeaderAdapter headerAdapter,
                         com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientation,
                         StickyHeaderListener headerListener) {
    this.adapter = headerAdapter;
    this.orientation = orientation;
    this.headerListener = headerListener;
  }

  @Override
  public final View getHeader(RecyclerView parent, int position) {
    long headerId = adapter.getHeaderId(position);

    RecyclerView.ViewHolder headerHolder = viewHolderCache.get(headerId);
    if (headerHolder == null) {
      headerHolder = adapter.createHeaderViewHolder(parent, position);
      adapter.onBindHeaderViewHolder(headerHolder, position);
      viewHolderCache.put(headerId, headerHolder);

      final View headerView = headerHolder.itemView;

      // Ensure height and width are set correctly
      ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
      }
      int widthSpec, heightSpec;
      // The cross axis is fixed to the parent's size and the scroll axis left unspecified, so a
      // vertical list's header spans the width and takes the height it needs.
      if (orientation.getOrientation(parent) == LinearLayout.VERTICAL) {
        widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
      } else {
        widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
        heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
      }

      int widthPadding = parent.getPaddingLeft() + parent.getPaddingRight();
      int heightPadding = parent.getPaddingTop() + parent.getPaddingBottom();
      // getChildMeasureSpec subtracts the padding: with width 1080 and 16px on each side,
      // MATCH_PARENT becomes EXACTLY 1048 and WRAP_CONTENT becomes AT_MOST 1048.
      int widthSize =
              ViewGroup.getChildMeasureSpec(widthSpec, widthPadding, layoutParams.width);
      int heightSize =
              ViewGroup.getChildMeasureSpec(heightSpec, heightPadding, layoutParams.height);
      headerView.measure(widthSize, heightSize);
      // Laying out at the origin gives getWidth and getHeight real values for the offset math; the
      // on-screen position comes later from translation.
      headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

    }

    return headerHolder.itemView;
  }

  /**
   * Drops every cached header holder and section position, so headers are built again.
   */
  @Override
  public final void invalidate() {
    viewHolderCache.clear();
    headerPositions.clear();
  }
}
