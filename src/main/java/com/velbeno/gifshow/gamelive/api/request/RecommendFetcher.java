/*
 * Picks the recommendation stream for a HomeFeedsList page from the incoming string, which must be
 * a CharSequence. A non-empty string yields one blank HomeLiveGameRecommendResponse without any
 * request. An empty one calls fetchRecommendedGames with 5, lets RecommendConsumer store the
 * result in the owner, and logs errors through HomeFeedsList.logError before they propagate.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.HomeLiveGameRecommendResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class RecommendFetcher
        implements Function {
  private final HomeFeedsList owner;

  RecommendFetcher(HomeFeedsList homeFeedsList) {
    this.owner = homeFeedsList;
  }

  @Override
  public final Object apply(Object str) {
    final HomeFeedsList owner = this.owner;
    return !StringUtils.isEmpty((CharSequence) str)
            ? Observable.just(new HomeLiveGameRecommendResponse())
            : GameLiveServices.liveService()
            .fetchRecommendedGames(5)
            .map(new ResponseMapper<>())
            .doOnNext(new RecommendConsumer(owner))
            .doOnError(throwable -> HomeFeedsList.logError((Throwable) throwable));
  }

}
