package com.velbeno.gifshow.log.period;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.RecyclerHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Collects the items a list page shows while it is visible and reports each one once per period
 * through its callback: when the list stops scrolling, after a load, and when the page pauses. A
 * refresh starts a new period, so the refreshed items are reported again.
 */
public class PeriodLogger<MODEL> {
  private final Set<MODEL> mLoggedItems = Collections.newSetFromMap(new IdentityHashMap<MODEL, Boolean>());
  private PeriodLogCallback<MODEL> mCallback;
  private RecyclerHost<MODEL, ? extends Fragment> mHost;

  public void setCallback(PeriodLogCallback<MODEL> callback) {
    mCallback = callback;
  }

  public void attach(RecyclerHost<MODEL, ? extends Fragment> host) {
    mHost = host;
    RecyclerView recyclerView = host.getRecyclerView();
    if (recyclerView != null) {
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            report();
          }
        }
      });
    }
  }

  /** A refresh starts a new period. */
  public void onLoaded(boolean refresh) {
    if (refresh) {
      mLoggedItems.clear();
    }
  }

  public void pause() {
    report();
  }

  /** Reports the shown items not yet reported in this period. */
  public void report() {
    if (mCallback == null || mHost == null || mHost.getRecyclerView() == null || mHost.getPageList() == null) {
      return;
    }
    List<MODEL> items = new ArrayList<>();
    for (MODEL item : visibleItems()) {
      if (!mLoggedItems.contains(item) && mCallback.shouldLog(item)) {
        mLoggedItems.add(item);
        items.add(item);
      }
    }
    if (!items.isEmpty()) {
      mCallback.logItems(items);
    }
  }

  /** Logs a user action (e.g. "click", "follow") on an item of the page. */
  public void logAction(String action, Object item) {
    ClientLogger.logCustomEvent(action, String.valueOf(item));
  }

  @SuppressWarnings("unchecked")
  private List<MODEL> visibleItems() {
    List<MODEL> result = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager = mHost.getRecyclerView().getLayoutManager();
    int first;
    int last;
    if (layoutManager instanceof LinearLayoutManager) {
      first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
      last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      int[] firsts = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
      int[] lasts = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
      first = Integer.MAX_VALUE;
      last = -1;
      for (int position : firsts) {
        if (position >= 0) {
          first = Math.min(first, position);
        }
      }
      for (int position : lasts) {
        last = Math.max(last, position);
      }
    } else {
      return result;
    }
    if (first < 0 || last < 0) {
      return result;
    }
    int headers = mHost.getLayoutHelper() == null ? 0 : mHost.getLayoutHelper().getHeaderCount();
    List<MODEL> items = mHost.getPageList().getItems();
    for (int position = first; position <= last; position++) {
      int index = position - headers;
      if (index >= 0 && index < items.size() && items.get(index) != null) {
        result.add(items.get(index));
      }
    }
    return result;
  }
}
