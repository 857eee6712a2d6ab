/*
 * flatMap step for LiveStreamPageList. It records whether the live response was null or had no
 * items, and on a refresh with no items it replaces the response with a fetchFollowLiveStreamFeed
 * request.
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class LiveStreamFollowupFunction implements Function {
  private final LiveStreamPageList page;

  LiveStreamFollowupFunction(LiveStreamPageList page) {
    this.page = page;
  }

  @Override
  public final Object apply(Object value) {
    LiveStreamPageList pageList = page;
    HomeFeedResponse response = (HomeFeedResponse) value;
    // Written on every page, so liveFeedEmpty reflects only the most recent response.
    pageList.liveFeedEmpty = response == null || CollectionUtils.isEmpty(response.getItems());
    Observable result;
    // An empty live feed on refresh falls back to the follow-up feed
    if (pageList.isRefreshing() && pageList.liveFeedEmpty) {
      result = GameLiveServices.liveService().fetchFollowLiveStreamFeed()
              .map(new ResponseFunction<>());
    } else {
      // For example, a later page with 0 items is passed through as it is, and no second request
      // is made.
      result = Observable.just(response);
    }
    return result;
  }
}
