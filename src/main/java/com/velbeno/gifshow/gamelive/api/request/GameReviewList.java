/*
 * Pages through the reviews for a game id, passing 30 with each request, and wraps each review in
 * a GameReviewFeed inside a QPhoto. Refreshes send no cursor, later pages send the current page's
 * cursor, and hasMorePage follows the response's hasMore. A private list remembers the photos
 * added since the last refresh so a review repeated across pages is added once.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.GameReviewFeed;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameReviewsResponse;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class GameReviewList
        extends BasePagedLoader<GameReviewsResponse, QPhoto> {
  private String gameId;
  private ProfileFragment.PhotoTabParam mTabParam;
  /**
   * Holds every photo appended since the last refresh; it is cleared together with the output list
   * so the two start from the same state.
   */
  private List<QPhoto> reviews = new ArrayList<>();
  @Override
  public final void appendPage(GameReviewsResponse obj, List<QPhoto> list) {
    if (isRefreshing()) {
      reviews.clear();
      list.clear();
    }
    List<QGameReview> items = obj.getItems();
    if (!CollectionUtils.isEmpty(items)) {
      for (QGameReview qGameReview : items) {
        GameReviewFeed feed = new GameReviewFeed();
        feed.mGameReview = qGameReview;
        QPhoto photo = new QPhoto(feed);
        // The check is made against reviews, not the passed list, so a photo the caller removed
        // from the list still counts as seen until the next refresh.
        if (!reviews.contains(photo)) {
          list.add(photo);
          reviews.add(photo);
        }
      }
    }
  }

  @Override
  public final boolean hasMorePage(GameReviewsResponse obj) {
    return obj.hasMore();
  }

  public GameReviewList(String str) {
    this.gameId = str;
  }

  @Override
  public final Observable<GameReviewsResponse> createPageFlowable() {
    return GameLiveServices.liveService()
            .fetchGameReviewProfile(isRefreshing() ? null : (currentPage != null) ? currentPage.mCursor : null,
                    this.gameId,
                    30)
            .map(new ResponseMapper<>());
  }

  public void setTabParam(ProfileFragment.PhotoTabParam tabParam) {
    this.mTabParam = tabParam;
  }
}
