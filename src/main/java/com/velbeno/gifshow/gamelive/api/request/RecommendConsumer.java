/*
 * Replaces the contents of the owner's gameInfos with the items of a recommended games response
 * and then hands the list to GameLiveUtils.assignPositions. The list object stays the same, and
 * because it is cleared first, a response with null items leaves it empty.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.api.response.HomeLiveGameRecommendResponse;

import io.reactivex.functions.Consumer;

final class RecommendConsumer
        implements Consumer {
  private final HomeFeedsList owner;

  RecommendConsumer(HomeFeedsList homeFeedsList) {
    this.owner = homeFeedsList;
  }

  @Override
  public final void accept(Object obj) {
    final HomeFeedsList owner = this.owner;
    HomeLiveGameRecommendResponse videoLiveRecommendResponse = (HomeLiveGameRecommendResponse) obj;
    owner.gameInfos.clear();
    if (videoLiveRecommendResponse.getItems() != null) {
      owner.gameInfos.addAll(videoLiveRecommendResponse.getItems());
    }
    GameLiveUtils.assignPositions(-1, owner.gameInfos);
  }

}
