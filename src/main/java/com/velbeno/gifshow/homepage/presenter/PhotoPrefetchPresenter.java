/*
 * On bind, asks the feed items beyond both the last laid-out row and this item to prefetch their
 * covers, using a count read from AppPreferences.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.support.v7.widget.RecyclerView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class PhotoPrefetchPresenter extends PresenterV2 {

  BaseRecyclerFragment fragment;
  Holder<Integer> adapterPosition;

  @Override
  protected final void onBind() {
    int prefetchCount = AppPreferences.getFeedCoverPrefetchCount();
    if (prefetchCount <= 0) return;
    RecyclerView recyclerView =
        ((BaseRecyclerListFragment) fragment).recyclerView;
    int childCount = recyclerView.getLayoutManager()
        .getChildCount();
    if (childCount == 0) return;
    int lastChildPosition = recyclerView.getChildAdapterPosition(
        recyclerView.getLayoutManager().getChildAt(childCount - 1));
    // RecyclerView returns -1 (NO_POSITION) when the child has no adapter position yet, so nothing
    // is prefetched in that case.
    if (lastChildPosition == -1) return;
    RecyclerAdapter adapter =
        ((BaseRecyclerListFragment) fragment).getPageList();
    int size = adapter.getItemCount();
    int index = adapterPosition.get() + 1;
    int currPosition = lastChildPosition + 1;
    int firstPosition = Math.max(currPosition, index);
    // Example: prefetchCount 3, last child at 9, own position 4 and 20 items give firstPosition
    // max(10, 5) = 10 and endPosition min(14, 20) = 14, so items 10 to 13 are prefetched; the
    // range covers prefetchCount + 1 items, clipped by size.
    int endPosition = Math.min(firstPosition + 1 + prefetchCount, size);
    for (int i = firstPosition; i < endPosition; i++) {
      QPhoto p = (QPhoto) adapter.getItem(i);
      if (p != null) {
        ProviderHelper.getOrDefault(p.mEntity,
            FeedCommonModel.class,
            model -> model.prefetchPhotoCover(p), null);
      }
    }
  }
}
