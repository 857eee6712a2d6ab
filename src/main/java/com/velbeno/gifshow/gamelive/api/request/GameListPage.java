/*
 * Pages through the games the user follows. Every game in a response is marked as followed before
 * the page is appended. Both appendPage overloads go to appendGameList, which appends through the
 * base class, passes the whole list to GameLiveUtils.assignPositions and stamps the new page's
 * games with its mLlsid.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameListResponse;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public final class GameListPage
        extends PagedListPresenter {
  @Override
  public final void appendPage(PageResponse page, List list) {
    appendGameList((GameListResponse) page, list);

  }

  @Override
  public final void appendPage(Object obj, List list) {
    appendGameList((GameListResponse) obj, list);

  }

  @Override
  public final Observable<GameListResponse> createPageFlowable() {
    return GameLiveServices.liveService()
            .fetchFollowedGames(isRefreshing() ? null : (currentPage != null) ? ((GameListResponse) currentPage).getCursor() : null)
            .map(new ResponseMapper<>())
            .map(videoLiveListResponse -> {
              // Every game of this list is one the user follows
              if (!CollectionUtils.isEmpty(videoLiveListResponse.mQGameInfoList)) {
                for (QGameInfo qGameInfo : videoLiveListResponse.mQGameInfoList) {
                  qGameInfo.mFollowed = true;
                }
              }
              return videoLiveListResponse;
            });
  }


  private void appendGameList(GameListResponse page, List<QGameInfo> list) {
    super.appendPage(page, list);
    // Called with the full list after the base append, so it covers earlier pages' items as well
    // as the new ones.
    GameLiveUtils.assignPositions(-1, list);
    List<QGameInfo> items = page.getItems();
    // Only games of this page get its mLlsid; items of earlier pages keep the value they were
    // given.
    String mLlsid = page.mLlsid;
    if (!CollectionUtils.isEmpty(items)) {
      for (QGameInfo qGameInfo : items) {
        try {
          qGameInfo.mListLoadSequenceID = mLlsid;
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
  }
}
