/*
 * Rx consumer for the recommended-lives response shown after a live ends. It appends the lives to
 * the part's list, hides the loading view, shows the list and refreshes the adapter, or it falls
 * back to the empty state.
 */
package com.velbeno.plugin.live;

import android.view.View;
import com.velbeno.gifshow.model.response.LivePlayeClosedRecommendLiveResponse;
import com.velbeno.plugin.live.log.LivePlayLogger;

import io.reactivex.functions.Consumer;

final class RecommendLiveResponseConsumer implements Consumer {
  private final LivePlayClosedRecommendLivePart mPart;

  RecommendLiveResponseConsumer(LivePlayClosedRecommendLivePart part) {
    this.mPart = part;
  }

  @Override
  public final void accept(Object o) {
    LivePlayClosedRecommendLivePart part = this.mPart;
    LivePlayeClosedRecommendLiveResponse response = (LivePlayeClosedRecommendLiveResponse) o;
    // An absent or empty list, or a missing recycler view, shows the empty state, and the list is
    // left unchanged.
    if((response.mRecommendLives == null || response.mRecommendLives.size() <= 0 || part.mLiveRecyclerView == null)) {
      part.showEmptyState();
      return;
    }

    part.photos.addAll(response.mRecommendLives);
    part.mRecommendLiveLoadingView.setVisibility(View.GONE);
    part.mLiveRecyclerView.setVisibility(View.VISIBLE);
    part.adapter.notifyDataSetChanged();
    // The showed flag on the first item makes the impression log fire only once while that item
    // stays at the head, since later responses are appended behind it.
    if(part.photos != null && part.photos.size() > 0 && !part.photos.get(0).isShowed()) {
      part.photos.get(0).setShowed(true);
      LivePlayLogger.onShowRecommendPhotoWhenLivePlayClosed(part.userId, part.liveStreamId, part.photos);
    }
  }
}
