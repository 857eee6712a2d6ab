/*
 * Logs each RecyclerView list item once as shown, to RealShowLogger and to an optional
 * ValueLogCallback. Three triggers call reportVisibleItems: RecyclerEvent values passed to accept,
 * the scroll listener once scrolling settles to idle, and a one-shot layout listener after a
 * refreshed page loads. reportVisibleItems keeps the highest visible adapter position seen so far
 * and walks every item from index 0 up to it, so items passed during a fast scroll are still
 * counted. Per-item showed flags stop repeat logging; the tracker does not.
 */
package com.velbeno.gifshow.log;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewTreeObserver;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.callback.ValueLogCallback;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 统计列表所有控件的show
 */
public final class ExposureTracker<T> implements Consumer<RecyclerEvent> {
  final RecyclerView recyclerView;
  private final RecyclerAdapter<T> dataSource;

  /**
   * Highest adapter position seen visible; -1 means none yet. It only grows until a forced refresh
   * resets it.
   */
  private int maxVisiblePosition = -1;
  /**
   * Per-column sums of cover aspect ratios. They are reset on every pass so that photos get
   * columns the way a two-column staggered layout would place them.
   */
  private float leftAspectSum = 0;
  private float rightAspectSum = 0;
  private ValueLogCallback exposureListener;
  final RecyclerHost<T, Fragment> pageList;
  private String pageName;

  @Override
  public void accept(RecyclerEvent event) {
    switch (event.type) {
      case 1:
      case 4:
        if (pageList.hasMore()) {
          break;
        }
        return;
      case 6:
        if (event.forceRefresh && !event.source.getPageList().isEmpty()) {
          reportVisibleItems();
          maxVisiblePosition = -1;
        }
        return;
      case 2:
      case 3:
        break;
      default:
        return;
    }

    reportVisibleItems();
  }

  public ExposureTracker(RecyclerHost<T, Fragment> pageList, RecyclerAdapter<T> dataSource,
                         String pageName,
      ValueLogCallback exposureListener) {
    this.pageList = pageList;
    this.recyclerView = pageList.getRecyclerView();
    this.dataSource = dataSource;
    this.exposureListener = exposureListener;
    this.pageName = pageName;

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView ignore, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          reportVisibleItems();
        }
      }
    });

    bindRefreshListener();
  }

  public void bindRefreshListener() {
    if (pageList.getDataSource() != null) {
      pageList.getDataSource().addListener(new PageListener() {
        @Override
        public void onItemsChanged(boolean refresh) {

        }

        @Override
        public void onLoadSuccess(final boolean refresh, boolean empty) {
          if (refresh && pageList.hasMore()) {
            // 在刷新后布局完成时上报
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // The listener removes itself before reporting, so it fires on the first layout
                // after the refresh only.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                reportVisibleItems();
              }
            });
          }
        }

        @Override
        public void onLoadError(boolean refresh, Throwable error) {

        }

        @Override
        public void onLoadStart(boolean refresh, boolean empty) {

        }
      });
    }
  }

  /**
   * 上报当前可视区域所有Item
   */
  final void reportVisibleItems() {

    int si = -1;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // A two-span staggered grid gives one last position per span, and the largest is kept; for
    // example, [9, 10] gives 10.
    if (layoutManager instanceof StaggeredGridLayoutManager && ((StaggeredGridLayoutManager) layoutManager)
        .getSpanCount() == 2) {
      int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
          .findLastVisibleItemPositions(null);
      for (int p : positions) {
        if (p > si) si = p;
      }
    } else if (layoutManager instanceof GridLayoutManager ||
        layoutManager instanceof LinearLayoutManager) {
      // GridLayoutManager extends LinearLayoutManager, so this one cast covers both. Other layout
      // managers leave si at -1.
      si = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    maxVisiblePosition = Math.max(si, maxVisiblePosition);

    if(maxVisiblePosition == -1)
      return;

    List<T> items = dataSource.items;

    if (recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }

    // Example: with the mark at 7, one header and 20 items, min(7, count-1) is 7, minus the header
    // gives 6, and min(6, 19) is 6, so items 0 to 6 are visited.
    int maxIndex = Math.min(maxVisiblePosition, recyclerView.getAdapter().getItemCount() - 1);

    if (recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
      maxIndex = maxIndex - ((HeaderFooterAdapter) recyclerView.getAdapter()).getHeaderCount();
    }
    maxIndex = Math.min(maxIndex, items.size() - 1);

    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    int layoutType = 0;
    //0 others 1 grid 2 linear
    if (manager instanceof GridLayoutManager) {
      layoutType = 1;
    } else if (manager instanceof LinearLayoutManager) {
      layoutType = 2;
    }

    leftAspectSum = 0;
    rightAspectSum = 0;

    for (int i = 0; i <= maxIndex; i++) {
      T item = items.get(i);
      if (item instanceof QPhoto) {
        reportPhoto((QPhoto) item, i, layoutType);
      } else if (item instanceof QGameInfo) {
        reportGameInfo((QGameInfo) item, i, layoutType);
      } else if (item instanceof SearchItem) {
        SearchItem searchItem = (SearchItem) item;
        if (searchItem.mItemType == SearchItem.SearchItemType.LIVE_STREAM
            || searchItem.mItemType == SearchItem.SearchItemType.PHOTO) {
          reportPhoto(searchItem.mPhoto, i, layoutType);
        } else if (searchItem.mItemType == SearchItem.SearchItemType.LIVE_GAME) {
          reportGameInfo(searchItem.mQGameInfo, i, layoutType);
        }
      }
    }
  }

  private void reportPhoto(QPhoto photo, int position, int layoutType) {
    // Skipped photos add nothing to either column sum.
    if (StringUtils.isEmpty((CharSequence) photo.getPhotoId()) || (photo != null && photo.getMusic() != null && photo.getMusic().mIsFakeQPhoto)) {
      return;
    }

    // Ties go left. With ratios 1.5, 0.8, 1.0 the first goes left (left 1.5), the second right
    // (right 0.8), and the third right again since 1.5 > 0.8 (right 1.8).
    if (leftAspectSum <= rightAspectSum) {
      // 现在左列
      photo.setDirection(1);
      leftAspectSum += photo.getCoverAspectRatioPrioritizeAdCover();
    } else {
      // 现在右列
      photo.setDirection(2);
      rightAspectSum += photo.getCoverAspectRatioPrioritizeAdCover();
    }
    // The direction is refreshed on every pass, but the show and its position are logged only
    // once.
    if (!photo.isShowed()) {
      photo.setPosition(position);
      photo.setShowed(true);
      RealShowLogger.getInstance().logPhotoShow(photo);
      if (exposureListener != null) {
        exposureListener.log(photo, pageName, position, layoutType);
      }
    }
  }
  
  private void reportGameInfo(QGameInfo gameInfo, int position, int layoutType) {
    if (gameInfo.mShowed) {
      return;
    }
    gameInfo.setPosition(position);
    gameInfo.mShowed = true;
    RealShowLogger.getInstance().logGameShow(gameInfo);
    if (exposureListener != null) {
      exposureListener.log(gameInfo, pageName, position, layoutType);
    }
  }
}
