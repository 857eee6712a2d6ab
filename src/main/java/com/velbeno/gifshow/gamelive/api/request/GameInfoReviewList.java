/*
 * Pages through the reviews of one game, passing 30 and sortType with each request. A refresh
 * sends no cursor, and later pages send the cursor of the current page. Each response goes through
 * GameReviewInfoMapper, which gives reviews without game info this list's game. Failures are
 * logged and then passed on unchanged.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameDetailReviewsResponse;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.Log;

import io.reactivex.Observable;

import java.util.ArrayList;

public class GameInfoReviewList
        extends PagedListPresenter<GameDetailReviewsResponse, QGameReview> {
  public final QGameInfo gameInfo;

  /**
   * Read each time a request is built, so a change applies from the next load on.
   */
  public int sortType = 1;

  public GameInfoReviewList(QGameInfo qGameInfo) {
    this.gameInfo = qGameInfo;
  }
  @Override
  public final Observable<GameDetailReviewsResponse> createPageFlowable() {
    Observable observable;
    if (this.gameInfo == null) {
      // Without a game there is nothing to load: answer with an empty last page
      GameDetailReviewsResponse emptyResponse = new GameDetailReviewsResponse();
      emptyResponse.mCursor = "no_more";
      emptyResponse.mReviews = new ArrayList<>();
      observable = Observable.just(emptyResponse);
    } else {
      observable =
              GameLiveServices.liveService()
                      .fetchGameReviewList(
                              this.gameInfo.mGameId,
                              isRefreshing() ? null
                                      : (currentPage != null) ? ((GameDetailReviewsResponse) currentPage).mCursor
                                              : null,
                              30,
                              this.sortType)
                      .map(new ResponseMapper<>())
                      .map(new GameReviewInfoMapper(this))
                      .doOnError(
                              throwable -> {
                                // Logging sits in doOnError, so the error still reaches the
                                // subscriber after it is written.
                                Log.e(GameInfoReviewList.class.getName(), "error-->" + throwable.toString());
                                ThrowableExtension.printStackTrace((Throwable) throwable);
                              });
    }
    return observable;
  }
}
