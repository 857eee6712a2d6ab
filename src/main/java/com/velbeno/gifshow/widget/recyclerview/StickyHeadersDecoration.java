/*
 * Reserves room before the first item of each section and, in onDrawOver, computes a rectangle for
 * each header that should show, handing the View and rectangle to a StickyHeaderListener instead
 * of drawing on the canvas. Header views come from HeaderViewCache and positions from
 * HeaderOffsetCalculator, and both share the orientation provider and DimensionCalculator built by
 * the public constructor. attachToRecyclerView must run for release tracking: child attach and
 * detach events maintain the per-section position sets, and a recycle listener prunes them too.
 */
package com.velbeno.gifshow.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

import java.util.HashSet;
import java.util.Set;

public final class StickyHeadersDecoration extends RecyclerView.ItemDecoration {

  private final HeaderAdapter stickyAdapter;
  final HeaderViewCache viewCache;
  private final com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientation;
  private final com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache;
  private final HeaderOffsetCalculator offsetCalculator;
  private final HeaderDecorationHook headerHook;

  private StickyHeaderListener stickyListener;
  HeaderFooterAdapter headerFooterAdapter;
  /**
   * Reused output rectangles keyed by item position, so repeated draws do not allocate; the
   * wrapper clears it on a full data change.
   */
  final SparseArray<Rect> headerRects = new SparseArray<>();
  /**
   * Minimum top in pixels for a placed header; see the clamp in onDrawOver.
   */
  int topOffset = 0;

  private final Rect tempRect = new Rect();

  /**
   * Created once and kept so detachFromRecyclerView removes the same instance that was added.
   */
  RecyclerView.OnChildAttachStateChangeListener attachListener;

  private StickyHeadersDecoration(HeaderAdapter stickyAdapter,
                                  StickyHeaderListener stickyListener,
                                  com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientation,
                                  com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache,
                                  HeaderViewCache viewCache,
                                  HeaderOffsetCalculator offsetCalculator,
                                  HeaderDecorationHook headerHook) {
    this.stickyAdapter = stickyAdapter;
    this.viewCache = viewCache;
    this.orientation = orientation;
    this.dimensionCache = dimensionCache;
    this.offsetCalculator = offsetCalculator;
    this.headerHook = headerHook;
    this.stickyListener = stickyListener;
  }

  /**
   * Builds a LinearLayoutOrientationProvider, a fresh DimensionCalculator, a HeaderViewCache, and
   * a HeaderOffsetCalculator that uses that cache as its header provider; the hook is null.
   */
  public StickyHeadersDecoration(HeaderAdapter stickyAdapter, StickyHeaderListener stickyListener) {
    this(stickyAdapter, new com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider(), new com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator(), stickyListener);
  }

  private StickyHeadersDecoration(HeaderAdapter stickyAdapter,
                                  com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientationProvider,
                                  com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache,
                                  StickyHeaderListener stickyListener) {
    this(stickyAdapter,
        orientationProvider,
        dimensionCache,
        stickyListener,
        new HeaderViewCache(stickyAdapter, orientationProvider, stickyListener),
        null);
  }

  private StickyHeadersDecoration(HeaderAdapter stickyAdapter,
                                  com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientationProvider,
                                  com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache,
                                  StickyHeaderListener stickyListener,
                                  HeaderViewCache viewCache,
                                  HeaderDecorationHook headerHook) {
    this(stickyAdapter, stickyListener, orientationProvider, dimensionCache, viewCache,
            new HeaderOffsetCalculator(stickyAdapter, viewCache, orientationProvider,
                    dimensionCache), null);
  }

  public final void setHeaderTopOffset(int offset) {
    topOffset = offset;
  }

  /**
   * The offset calculator gets the same wrapper so both map positions identically.
   */
  public final void setHeaderFooterAdapter(HeaderFooterAdapter headerFooterAdapter) {
    this.headerFooterAdapter = headerFooterAdapter;
    offsetCalculator.headerAdapter = this.headerFooterAdapter;
  }

  public final void attachToRecyclerView(final RecyclerView recyclerView) {
    // setRecyclerListener replaces any listener already on the RecyclerView.
    recyclerView.setRecyclerListener(new HeaderRecycledListener(this));
    if (attachListener == null) {
      attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public final void onChildViewAttachedToWindow(View view) {
          int position = getPosition(recyclerView, view);
          if (position != RecyclerView.NO_POSITION) {
            // The position is stored on the view so the detach callback can still find it once the
            // adapter no longer reports one.
            view.setTag(R.id.item_view_position, position);
            long headerId = viewCache.adapter.getHeaderId(position);
            Set<Integer> positions = viewCache.headerPositions.get(headerId);
            if (positions == null) {
              positions = new HashSet<>();
              viewCache.headerPositions.put(headerId, positions);
            }
            positions.add(position);
          }
        }

        @Override
        public final void onChildViewDetachedFromWindow(View view) {
          int position = getPosition(recyclerView, view);
          if (position == RecyclerView.NO_POSITION) {
            Object positionInView = view.getTag(R.id.item_view_position);
            if (positionInView instanceof Integer) {
              position = (int) positionInView;
            }
          }
          if (position != RecyclerView.NO_POSITION) {
            long headerId = viewCache.adapter.getHeaderId(position);
            Set<Integer> positions = viewCache.headerPositions.get(headerId);
            if (positions == null) {
              positions = new HashSet<>();
              viewCache.headerPositions.put(headerId, positions);
            }
            positions.remove(position);
            // When the last attached item of a section leaves, its header view is taken off
            // screen, evicted from the cache and handed to the adapter for recycling.
            if (positions.isEmpty()) {
              RecyclerView.ViewHolder holder =
                      viewCache.viewHolderCache.get(headerId);
              if (holder != null) {
                viewCache.headerListener.removeHeader(holder.itemView);
                viewCache.viewHolderCache.remove(headerId);
                viewCache.adapter.recycleHeaderViewHolder(holder);
              }
            }
          }
        }

        // Maps a RecyclerView position to the wrapped adapter by subtracting the wrapper's leading
        // row count; NO_POSITION passes through unchanged.
        private int getPosition(RecyclerView parent, View child) {
          int position = parent.getChildAdapterPosition(child);
          if (position != RecyclerView.NO_POSITION) {
            if (headerFooterAdapter != null) {
              position -= headerFooterAdapter.getHeaderCount();
            }
          }
          return position;
        }
      };
    }
    recyclerView.addOnChildAttachStateChangeListener(attachListener);
  }

  public final void detachFromRecyclerView(RecyclerView recyclerView) {
    recyclerView.setRecyclerListener(null);
    if (attachListener != null) {
      recyclerView.removeOnChildAttachStateChangeListener(attachListener);
    }
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    int position = parent.getChildAdapterPosition(view);
    if (headerFooterAdapter != null) {
      position -= headerFooterAdapter.getHeaderCount();
      // Rows in the wrapper's footer get no inset.
      if (position >= headerFooterAdapter.wrappedAdapter.getItemCount()) {
        return;
      }
    }
    // Only section-start items get an inset, equal to the header size plus its margins on the
    // scroll axis: a 48px header with 4px top and bottom margins gives outRect.top = 56. Other
    // sides keep what super set.
    if (position >= 0 && position < parent.getAdapter().getItemCount() && offsetCalculator.isHeaderStart(position,
      orientation.isReverseLayout(parent))) {
      View header = viewCache.getHeader(parent, position);
      int orientation = this.orientation.getOrientation(parent);
      dimensionCache.initMargins(tempRect, header);

      if (orientation == LinearLayout.VERTICAL) {
        outRect.top = header.getHeight() + tempRect.top + tempRect.bottom;
      } else {
        outRect.left = header.getWidth() + tempRect.left + tempRect.right;
      }
    }
  }

  @Override
  public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(canvas, parent, state);
    int childCount = parent.getChildCount();

    // Nothing to place when no children are laid out or the sticky adapter is empty.
    if (childCount <= 0 || stickyAdapter.getItemCount() <= 0) {
      return;
    }

    for (int i = 0; i < childCount; i++) {
      View view = parent.getChildAt(i);

      int position = parent.getChildAdapterPosition(view);
      if (headerFooterAdapter != null) {
        position -= headerFooterAdapter.getHeaderCount();
      }

      // Wrapper header rows, negative after the shift, and items without a section are skipped.
      if (position < 0 || stickyAdapter.getHeaderId(position) < 0) {
        continue;
      }

      // the header stays pinned while the child has reached its leading decoration inset
      int orientation = this.orientation.getOrientation(parent);
      // decorRect here holds the child's own margins, overwriting whatever the offset calculator
      // last left in it.
      dimensionCache.initMargins(offsetCalculator.decorRect, view);
      int childStart;
      int decorStart;
      if (orientation == LinearLayout.VERTICAL) {
        childStart = view.getTop();
        decorStart = offsetCalculator.decorRect.top;
      } else {
        childStart = view.getLeft();
        decorStart = offsetCalculator.decorRect.left;
      }
      boolean hasStickyHeader =
              childStart <= decorStart && offsetCalculator.stickyAdapter.getHeaderId(position) >= 0;

      // Children that neither sit at the leading edge nor start a section get no header work.
      if (!hasStickyHeader && !offsetCalculator.isHeaderStart(position, this.orientation.isReverseLayout(parent))) {
        continue;
      }

      View header = viewCache.getHeader(parent, position);

      // Rects are cached per position and overwritten in place by getHeaderRect.
      Rect headerOffset = headerRects.get(position);

      if (headerOffset == null) {
        headerOffset = new Rect();
        headerRects.put(position, headerOffset);
      }

      offsetCalculator.getHeaderRect(headerOffset, parent, header, view, hasStickyHeader);

      // apply top offset
      int topDragOffset = topOffset - headerOffset.top;
      // Pushes the header down to topOffset when it would sit higher: topOffset 100 and a computed
      // top of 40 shift both edges by 60, giving top 100.
      if (topDragOffset > 0) {
        headerOffset.top += topDragOffset;
        headerOffset.bottom += topDragOffset;
      }

      // Placement is delegated to the listener rather than drawn on the canvas.
      stickyListener.showHeader(header, headerOffset);

      HeaderViewCache viewCache = this.viewCache;
      long headerId = viewCache.adapter.getHeaderId(position);
      RecyclerView.ViewHolder holder =
              viewCache.viewHolderCache.get(headerId);
      // After each placement the adapter is asked to unbind the cached holder for this section.
      if (holder != null) {
        stickyAdapter.unbindHeaderViewHolder(holder);
      }
    }
  }

}
