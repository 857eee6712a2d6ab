/*
 * Feeds the recommendation tab. A refresh loads the combined game feed, and RecoTabConsumer stores
 * its two group models in firstTab and secondTab. Later pages request 20 items from the review
 * feed with the current page's cursor and wrap the reviews in a GameRecoResponse. Each append runs
 * dedupeRecoItems over the whole list, removing repeated headers and numbering items per type.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameRecoResponse;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GameRecoTabList
        extends PagedListPresenter {
  /**
   * Set only from refresh responses; loading later pages leaves both tabs as they are.
   */
  public GameRecoGroup firstTab;
  public GameRecoGroup secondTab;

  @Override
  public final void appendPage(PageResponse page, List list) {
    dedupeRecoItems((GameRecoResponse) page, list);
  }

  @Override
  public final void appendPage(Object obj, List list) {
    dedupeRecoItems((GameRecoResponse) obj, list);
  }

  @Override
  public final Observable<GameRecoResponse> createPageFlowable() {
    Observable observable;
    if (isRefreshing()) {
      observable = GameLiveServices.liveService()
              .fetchGameFeedCombined()
              .map(new ResponseMapper<>())
              .doOnNext(new RecoTabConsumer(this));
    } else {
      // Later pages only hold reviews, wrapped into a reco response
      observable = GameLiveServices.liveService()
              .fetchGameReviewFeed(((GameRecoResponse) currentPage).mCursor, 20)
              .map(new ResponseMapper<>())
              .map(
                      gameReviewsResponse -> {
                        final GameRecoResponse gameRecoResponse = new GameRecoResponse();
                        gameRecoResponse.mCursor = gameReviewsResponse.mCursor;
                        gameRecoResponse.mReviewList = gameReviewsResponse.mReviews;
                        // Called by hand because this response is built in code rather than
                        // deserialized, so it gets the same post-processing as a parsed one.
                        gameRecoResponse.afterDeserialize();
                        return gameRecoResponse;
                      });
    }
    return observable;
  }
  // Drops repeated headers and numbers the items of each type in order
  private void dedupeRecoItems(GameRecoResponse gameRecoResponse, List<GameRecoItemModel> list) {
    super.appendPage(gameRecoResponse, list);
    // Built anew on each append and filled over the whole list, so numbering always restarts from
    // the top, not from the new page.
    Map hashMap = new HashMap();
    Iterator it = list.iterator();
    while (it.hasNext()) {
      GameRecoItemModel gameRecoItemModel = (GameRecoItemModel) it.next();
      // The first header of a type is kept and records the type; each later header of that type is
      // removed from the list.
      if (gameRecoItemModel.type.isHeader() && hashMap.containsKey(gameRecoItemModel.type)) {
        it.remove();
      } else {
        if (hashMap.get(gameRecoItemModel.type) == null) {
          // -1 seeds the count so the first numbered item of a type gets 0; e.g. items A and B of
          // type X, then C of type Y, get 0, 1 and 0. Items with null data record their type but
          // take no number and do not advance the count.
          hashMap.put(gameRecoItemModel.type, -1);
        }
        if (gameRecoItemModel.data != null) {
          gameRecoItemModel.data.setPosition(((Integer) hashMap.get(gameRecoItemModel.type)).intValue() + 1);
          hashMap.put(gameRecoItemModel.type, gameRecoItemModel.data.getPosition());
        }
      }
    }
  }
}
