/*
 * Works out whether a position opens a section and where each header sits along the scroll axis.
 * StickyHeadersDecoration calls isHeaderStart to pick the items that get a header inset, and
 * getHeaderRect to place visible headers. Headers are pinned at the padded leading edge and, when
 * sticky, shifted back as the next section's header approaches. decorRect is scratch state shared
 * with the decoration, and each read of it follows an initMargins call that refills it.
 */
package com.velbeno.gifshow.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public final class HeaderOffsetCalculator {

  final Rect decorRect = new Rect();
  private final Rect tempRect = new Rect();

  final StickyRecyclerHeadersAdapter stickyAdapter;
  private final com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerProvider;
  private final com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientation;
  final com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache;

  /**
   * Set by StickyHeadersDecoration.setHeaderFooterAdapter. RecyclerView positions then include the
   * wrapper's leading rows, so they are shifted down by getHeaderCount, and positions past the
   * wrapped adapter are treated as having no section.
   */
  HeaderFooterAdapter headerAdapter;

  public HeaderOffsetCalculator(StickyRecyclerHeadersAdapter stickyAdapter,
                         com.timehop.stickyheadersrecyclerview.caching.HeaderProvider headerProvider,
                         com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientation,
                         com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache) {
    this.stickyAdapter = stickyAdapter;
    this.headerProvider = headerProvider;
    this.orientation = orientation;
    this.dimensionCache = dimensionCache;
  }

  /**
   * True when position is the first item of its section in layout order; the neighbour checked is
   * position-1, or position+1 for a reverse layout, and a negative id means no header. For ids [5,
   * 5, 7] in a forward layout, position 2 sees 5 and returns true, position 1 sees 5 and returns
   * false, and position 0 is true as the edge item.
   */
  public final boolean isHeaderStart(int position, boolean rev) {
    if (isOutOfRange(position)) {
      return false;
    }

    long headerId = stickyAdapter.getHeaderId(position);
    if (headerId < 0) {
      return false;
    }

    int adjPosition = position + (rev ? 1 : -1);
    long prevHeaderId = isOutOfRange(adjPosition) ? -1 : stickyAdapter.getHeaderId(adjPosition);

    if (position == (rev ? stickyAdapter.getItemCount() - 1 : 0) || headerId != prevHeaderId) {
      return true;
    }
    return false;
  }

  private boolean isOutOfRange(int position) {
    return position < 0 || position >= stickyAdapter.getItemCount();
  }

  /**
   * Fills out with the header's bounds in RecyclerView coordinates, placed just before firstView
   * on the scroll axis but never before the padded leading edge; with hasStickyHeader the rect may
   * then be shifted back by the following section.
   */
  public final void getHeaderRect(Rect out, RecyclerView parent, View header, View
          firstView, boolean hasStickyHeader) {
    int orientation = this.orientation.getOrientation(parent);

    dimensionCache.initMargins(decorRect, header);

    int marginLeft = 0;
    int marginTop = 0;
    ViewGroup.LayoutParams params = firstView.getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
      marginLeft = marginLayoutParams.leftMargin;
      marginTop = marginLayoutParams.topMargin;
    }
    int left, top;
    if (orientation == LinearLayout.VERTICAL) {
      left = firstView.getLeft() - marginLeft + decorRect.left;
      // The header sits above firstView by its height and bottom margin, clamped to top padding
      // plus its top margin. With no margins or padding and a 40px header, firstView top 100 gives
      // 60, while top 20 gives max(-20, 0) = 0, pinning it.
      top = Math.max(firstView.getTop() - marginTop - header
              .getHeight() - decorRect.bottom, getTopPadding(parent) + decorRect.top);
    } else {
      top = firstView.getTop() - marginTop + decorRect.top;
      left = Math.max(firstView.getLeft() - marginLeft - header
              .getWidth() - decorRect.right, getLeftPadding(parent) + decorRect.left);
    }

    out.set(left, top, left + header.getWidth(), top + header.getHeight());

    if (hasStickyHeader) {
      //is push running?
      boolean push = false;

      View nextHeaderChild = findNextHeaderChild(parent, header);
      int nextPosition = parent.getChildAdapterPosition(nextHeaderChild);
      if (headerAdapter != null) {
        nextPosition -= headerAdapter.getHeaderCount();
        if (nextPosition >= headerAdapter.wrappedAdapter.getItemCount()) {
          nextPosition = -1;
        }
      }
      if (nextPosition != -1 && nextPosition < parent.getAdapter().getItemCount()) {
        boolean rev = this.orientation.isReverseLayout(parent);

        // Only a child opening another section, other than position 0, can push. Push is set when
        // the room before that child, less its own header and margins, is smaller than the space
        // the current header takes below the leading padding.
        if (nextPosition > 0 && isHeaderStart(nextPosition, rev)) {
          // Next header detected
          View nextHeaderView = headerProvider.getHeader(parent, nextPosition);
          dimensionCache.initMargins(decorRect, nextHeaderView);
          dimensionCache.initMargins(tempRect, header);
          if (this.orientation.getOrientation(parent) == LinearLayout.VERTICAL) {
            if (nextHeaderChild.getTop() - decorRect.bottom - nextHeaderView.getHeight() - decorRect.top
              < parent.getPaddingTop() + header.getBottom() + tempRect.top + tempRect.bottom) {
              push = true;
            }
          } else {
            if ( nextHeaderChild.getLeft() - decorRect.right - nextHeaderView.getWidth() - decorRect.left <
              parent.getPaddingLeft() + header.getRight() + tempRect.left + tempRect.right) {
              push = true;
            }
          }
        }
      }
      // The child is looked up and remapped again; a position in the wrapper's footer rows ends
      // the method with the rect unshifted.
      if (push) {
        View pushingView = findNextHeaderChild(parent, header);
        int pushingPosition = parent.getChildAdapterPosition(pushingView);
        if (headerAdapter != null) {
          pushingPosition -= headerAdapter.getHeaderCount();
          if (pushingPosition >= headerAdapter.wrappedAdapter.getItemCount()) {
            return;
          }
        }
        if (pushingPosition < parent.getAdapter().getItemCount()) {
          View nextHeaderView = headerProvider.getHeader(parent, pushingPosition);

          int orientation2 = this.orientation.getOrientation(parent);
          dimensionCache.initMargins(decorRect, nextHeaderView);
          dimensionCache.initMargins(tempRect, header);

          if (orientation2 == LinearLayout.VERTICAL) {
            int top2 = getTopPadding(parent) + tempRect.top + tempRect.bottom;
            // top2 is how far the next header's top lies past the current header's bottom. With
            // zero padding and margins, both headers 40px high and the pushing child at top 70,
            // the result is 70 - 40 - 40 = -10, which is below 0, so out.top moves up by 10.
            top2 = pushingView.getTop() - nextHeaderView.getHeight() - decorRect.bottom - decorRect.top - header.getHeight() - top2;
            if (top2 < getTopPadding(parent) + tempRect.top + tempRect.bottom) {
              out.top += top2;
            }
          } else {
            int left2 = getLeftPadding(parent) + tempRect.left + tempRect.right;
            left2 = pushingView.getLeft() - nextHeaderView.getWidth() - decorRect.right - decorRect.left - header.getWidth() - (left2);
            if (left2 < getLeftPadding(parent) + tempRect.left + tempRect.right) {
              out.left += (left2);
            }
          }
        }
      }
    }
  }

  /**
   * Walks children in layout order, last to first when reversed, and returns the first one no
   * longer under this header: either its position maps to a different header view (compared by
   * identity), or its leading edge less its margin lies past the header's trailing edge plus
   * margins. Returns null if every child is covered.
   */
  private View findNextHeaderChild(RecyclerView parent, View header) {
    int orientation = this.orientation.getOrientation(parent);
    boolean rev = this.orientation.isReverseLayout(parent);
    int increment = rev ? -1 : 1;
    for (int i = rev ? parent.getChildCount() - 1 : 0; i >= 0 && i <= parent.getChildCount() - 1; i += increment) {
      View child = parent.getChildAt(i);

      int childBorder;
      int margin;
      if (orientation == LinearLayout.VERTICAL) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        childBorder = child.getTop();
        margin = layoutParams.topMargin;
      } else {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        childBorder = child.getLeft();
        margin = layoutParams.leftMargin;
      }
      dimensionCache.initMargins(decorRect, header);

      int position = parent.getChildAdapterPosition(child);
      if (headerAdapter != null) {
        position -= headerAdapter.getHeaderCount();
        if (position < 0 || position >= headerAdapter.wrappedAdapter.getItemCount()) {
          position = -1;
        }
      }
      boolean isSticky = false;
      if (position != -1 && position < parent.getAdapter().getItemCount() ) {
        if (headerProvider.getHeader(parent, position) == header) {
          if (orientation == LinearLayout.VERTICAL) {
            isSticky = (childBorder - margin) <= header.getBottom() + decorRect.bottom + decorRect.top;
          } else {
            isSticky = (childBorder - margin) <= header.getRight() + decorRect.right + decorRect.left;
          }
        }
      }

      if (!isSticky) {
        return child;
      }
    }
    return null;
  }

  /**
   * Padding limits header placement only when the layout manager clips to padding; otherwise
   * headers may reach the RecyclerView's edge.
   */
  private static int getTopPadding(RecyclerView recyclerView) {
    return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingTop() : 0;
  }

  private static int getLeftPadding(RecyclerView recyclerView) {
    return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingLeft()
            : 0;
  }
}
