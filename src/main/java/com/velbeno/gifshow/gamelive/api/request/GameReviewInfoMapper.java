/*
 * Fills in the game for reviews in a GameInfoReviewList response: when the response has no game
 * info but has reviews, each review gets the owner's gameInfo. The same response object is changed
 * in place and returned.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.api.response.GameDetailReviewsResponse;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Function;

final class GameReviewInfoMapper
        implements Function {
  private final GameInfoReviewList owner;

  GameReviewInfoMapper(GameInfoReviewList gameInfoReviewList) {
    this.owner = gameInfoReviewList;
  }

  @Override
  public final Object apply(Object response) {
    GameDetailReviewsResponse responsea = (GameDetailReviewsResponse) response;
    final GameInfoReviewList owner = this.owner;
    // Reviews without their own game info get the list's game
    if (responsea.mGameInfo == null && !CollectionUtils.isEmpty(responsea.mReviews)) {
      for (QGameReview qGameReview : responsea.mReviews) {
        qGameReview.mQGameInfo = owner.gameInfo;
      }
    }
    return responsea;
  }
}
