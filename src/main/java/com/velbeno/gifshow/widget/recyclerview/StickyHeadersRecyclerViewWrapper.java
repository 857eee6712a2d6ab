/*
 * A FrameLayout that hosts a RecyclerView and shows sticky headers as its own child views layered
 * above the list, moved into place by translation. When sticky headers are enabled and an adapter
 * is set, it wires a StickyHeadersDecoration to the list, plus an adapter observer that discards
 * all header state on a whole-data-set change. attachStickyDecoration adds the decoration,
 * observer and listeners, detachStickyDecoration tears them down, and the setters route through
 * these two.
 */
package com.velbeno.gifshow.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyHeadersRecyclerViewWrapper extends FrameLayout {

  private RecyclerView recyclerView;
  private HeaderAdapter stickyAdapter;
  private HeaderFooterAdapter headerFooterAdapter;
  private boolean stickyHeaderEnabled = false;
  private StickyHeadersDecoration stickyDecoration;
  private int stickyTopOffset = 0;

  private com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator dimensionCache = new com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator();
  private com.timehop.stickyheadersrecyclerview.util.OrientationProvider orientationProvider = new com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider();


  public StickyHeadersRecyclerViewWrapper(@android.support.annotation.NonNull Context context) {
    super(context);
    initialize();
  }

  public StickyHeadersRecyclerViewWrapper(@android.support.annotation.NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public StickyHeadersRecyclerViewWrapper(@android.support.annotation.NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  /**
   * Both callbacks are built here; clipRect, though declared further down, is already initialised
   * because field initialisers run before the constructor body.
   */
  private void initialize() {
    headerCallback = new StickyHeaderListener() {
      @Override
      public final void showHeader(View header, Rect offset) {
        if (header != null) {

          // Header views are added the first time they are shown and stay as children until
          // removeHeader.
          if (header.getParent() == null) {
            addView(header);
          }

          // With clip-to-padding, the header is clipped to the list's padded area, less the
          // header's trailing margin on the cross axis; setClipBounds exists only from API 18.
          if (recyclerView.getLayoutManager().getClipToPadding()) {

          dimensionCache.initMargins(clipRect, header);

          if (orientationProvider.getOrientation(recyclerView) == LinearLayout.VERTICAL) {
              clipRect.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getWidth() - recyclerView.getPaddingRight() - clipRect.right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
          } else {
              clipRect.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getWidth() - recyclerView.getPaddingRight(), recyclerView.getHeight() - recyclerView.getPaddingBottom() - clipRect.bottom);
          }
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
              header.setClipBounds(clipRect);
          }

          }
          // Headers are laid out at 0,0 by HeaderViewCache, so translation alone moves them to the
          // computed rect.
          header.setTranslationX(offset.left);
          header.setTranslationY(offset.top);
        }
      }

      @Override
      public final void removeHeader(View header) {
        removeView(header);
      }
    };

    adapterObserver = new RecyclerView.AdapterDataObserver() {
      @Override
      public final void onChanged() {
        super.onChanged();
        if (stickyHeaderEnabled && stickyDecoration != null) {
          StickyHeadersDecoration decoration = stickyDecoration;
          HeaderViewCache viewCache = decoration.viewCache;
          viewCache.headerPositions.clear();
          for (int i = 0; i < viewCache.viewHolderCache.size(); i++) {
            RecyclerView.ViewHolder holder = viewCache.viewHolderCache.valueAt(i);
            if (holder != null) {
              viewCache.headerListener.removeHeader(holder.itemView);
              viewCache.adapter.recycleHeaderViewHolder(holder);
            }
          }
          viewCache.viewHolderCache.clear();
          decoration.headerRects.clear();
        }
      }
    };
  }

  private RecyclerView.AdapterDataObserver adapterObserver;

  private StickyHeaderListener headerCallback;

  private final Rect clipRect = new Rect();

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The list is taken from the inflated children by id, or created to fill the frame;
    // recyclerView is assigned only here.
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      recyclerView = new RecyclerView(getContext());
      recyclerView.setId(R.id.recycler_view);
      addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  public void setStickyHeadersAdapter(HeaderAdapter adapter) {
    if (adapter != null && stickyHeaderEnabled) {

      // The old adapter's observer and decoration go before the new adapter is taken.
      detachStickyDecoration();
      // The decoration's adapter is final, so clearing it makes attachStickyDecoration build a new
      // one bound to the new adapter.
      stickyDecoration = null;
    }
    this.stickyAdapter = adapter;
    if (this.stickyAdapter != null && stickyHeaderEnabled) {
      attachStickyDecoration();
    }
  }

  public void setHeaderFooterAdapter(HeaderFooterAdapter adapter) {
    this.headerFooterAdapter = adapter;

    if (this.stickyDecoration != null) {
      this.stickyDecoration.setHeaderFooterAdapter(headerFooterAdapter);
    }
  }

  public void setHeaderSticky(boolean enable) {
    // Repeated calls with the same value do nothing; disabling keeps the decoration object so
    // re-enabling reuses it.
    if (this.stickyHeaderEnabled == enable) {
      return;
    }
    this.stickyHeaderEnabled = enable;

    if (stickyHeaderEnabled) {
      attachStickyDecoration();
    } else {
      detachStickyDecoration();
    }
  }

  public void setStickyHeaderTopOffset(int px) {
    this.stickyTopOffset = px;
    if (stickyDecoration != null) {
      stickyDecoration.setHeaderTopOffset(stickyTopOffset);
    }
  }

  /**
   * Only showHeader's clip computation reads this provider; the decoration built in
   * attachStickyDecoration uses its own LinearLayoutOrientationProvider.
   */
  public void setOrientationProvider(com.timehop.stickyheadersrecyclerview.util.OrientationProvider provider) {
    orientationProvider = provider;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public int getStickyHeaderTopOffset() {
    return stickyTopOffset;
  }

  private void attachStickyDecoration() {
    if (stickyDecoration == null) {
      // Does nothing until an adapter is set.
      if (stickyAdapter == null) {
        return;
      }

      stickyDecoration = new StickyHeadersDecoration(stickyAdapter, headerCallback);
    }

    if (headerFooterAdapter != null) {
      stickyDecoration.setHeaderFooterAdapter(headerFooterAdapter);
    }
    stickyDecoration.setHeaderTopOffset(stickyTopOffset);

    stickyDecoration.attachToRecyclerView(recyclerView);

    if (stickyAdapter instanceof RecyclerView.Adapter) {
      ((RecyclerView.Adapter)stickyAdapter).registerAdapterDataObserver(adapterObserver);
    }

    // The decoration is added once even if this method runs again for the same list.
    if (stickyDecoration != null) {
      boolean added = false;
      for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
        if (recyclerView.getItemDecorationAt(i) == stickyDecoration) {
          added = true;
          break;
        }
      }

      if (!added) {
        recyclerView.addItemDecoration(stickyDecoration);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void detachStickyDecoration() {
    if (stickyDecoration != null) {

      // Tagged children are collected first and removed afterwards, because removing while
      // indexing would shift later children down and skip some.
      List<View> headers = new ArrayList(getChildCount());
      for (int i = 0; i < getChildCount(); i++) {
        View view = getChildAt(i);

        Object tag = view.getTag(R.id.tag_sticky_header_id);
        if (tag != null) {
          headers.add(view);
        }
      }
      for (View header : headers) {
        removeView(header);
      }

      stickyDecoration.detachFromRecyclerView(recyclerView);

      if (stickyAdapter instanceof RecyclerView.Adapter) {
        ((RecyclerView.Adapter)stickyAdapter).unregisterAdapterDataObserver(adapterObserver);
      }

      recyclerView.removeItemDecoration(stickyDecoration);
    }
  }
}
