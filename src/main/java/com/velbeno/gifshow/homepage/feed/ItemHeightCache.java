/*
 * Caches measured item heights by adapter position in a static map shared by the whole process.
 * The shared scroll listener, once added to a RecyclerView, records the first visible child's
 * height and the next one's on each scroll. A repeated position overwrites its entry, and entries
 * are never removed here.
 */
package com.velbeno.gifshow.homepage.feed;

import android.support.v7.widget.RecyclerView;

import com.velbeno.widget.VisibleItemFinder;

import java.util.HashMap;
import java.util.Map;

public final class ItemHeightCache {
  /**
   * 位置 -> 高度的映射
   */
  static final Map<Integer, Integer> heightMap = new HashMap<>();

  public static final RecyclerView.OnScrollListener scrollListener = new HeightScrollListener();


  public static final class HeightScrollListener extends RecyclerView.OnScrollListener {
    HeightScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // Stops when no child is laid out, since reading child 0's height would fail.
      if (recyclerView.getChildCount() <= 0 || recyclerView.getChildAt(0) == null) {
        return;
      } // 空列表

      VisibleItemFinder helper = VisibleItemFinder.of(recyclerView);
      int firstVisible = helper.findFirstVisibleItemPosition();
      // Without a layout manager the count is 0, so only the first height gets stored.
      int visibleCount = helper.layoutManager == null ? 0 : helper.layoutManager.getChildCount();

      // 先记下第一个可见 child 的高度
      heightMap.put(firstVisible, recyclerView.getChildAt(0).getHeight());

      // With two or more children, child 1 is taken to be position firstVisible + 1. For example,
      // a first visible position of 7 stores heights for 7 and 8.
      if (visibleCount <= 1) {
        return;
      }

      // 再把下一个 child 记下来
      heightMap.put(firstVisible + 1, recyclerView.getChildAt(1).getHeight());
    }
  }
}
