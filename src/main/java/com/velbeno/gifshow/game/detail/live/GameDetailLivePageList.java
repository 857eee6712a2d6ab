/*
 * Pages live streams for a game's detail screen. createPageFlowable picks one of three request
 * shapes based on gameId and gameTag. Side-effect consumers copy the total count and tag data from
 * responses into this object's public fields, where the screen reads them. Each network request
 * passes the previous page's cursor and asks for 20 items.
 */
package com.velbeno.gifshow.game.detail.live;

import android.text.TextUtils;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveFeedsResponse;
import com.velbeno.gifshow.gamelive.model.QGameTag;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class GameDetailLivePageList extends PagedListPresenter<GameDetailLiveFeedsResponse, QPhoto> {
  /**
   * Total stream count from the latest stream response, written by the two total-count consumers.
   */
  public int totalCount;
  /**
   * Filled by TagsConsumer only on the path with no selected tag, since only that path fetches
   * tags.
   */
  public List<QGameTag> gameTags = new ArrayList();
  public List<String> recoHeroes = new ArrayList();
  public LinkedHashMap<String, List<String>> heroes = new LinkedHashMap();
  public String gameId;
  public QGameTag gameTag;
  public String source;

  public GameDetailLivePageList(String str, QGameTag qGameTag, String str2) {
    this.gameId = str;
    this.gameTag = qGameTag;
    this.source = str2;
  }

  @Override
  public Observable<GameDetailLiveFeedsResponse> createPageFlowable() {
    // Without a game id nothing is fetched: an empty page with cursor "no_more" is emitted at
    // once.
    if (TextUtils.isEmpty(this.gameId)) {
      GameDetailLiveFeedsResponse gameDetailLiveFeedsResponse = new GameDetailLiveFeedsResponse();
      gameDetailLiveFeedsResponse.mCursor = "no_more";
      gameDetailLiveFeedsResponse.mQPhotos = new ArrayList<>();
      return Observable.just(gameDetailLiveFeedsResponse);
    } else if (this.gameTag != null) {
      return GameLiveServices.liveService()
          .fetchGameTagLiveStreams(this.gameId, this.gameTag.mTagId, this.source, currentCursor(), 20)
          .map(new ResponseMapper<>())
          .doOnNext(new PageTotalCountConsumer(this))
          .doOnError(
              e -> {
                Log.e("GameDetailLivePageList", "error ---> " + e.getMessage());
                e.printStackTrace();
              });
    } else {
      // The tag request only fills the tag lists; the zipped result is the feed response.
      BiFunction selector = ResponseSelector.INSTANCE;
      Observable flatMap =
          GameLiveServices.liveService()
              .fetchGameTags(this.gameId)
              .map(new ResponseMapper<>())
              .doOnNext(new TagsConsumer(this))
              .doOnError(
                  e -> {
                    Log.e("GameDetailLivePageList", "error ---> " + e.getMessage());
                    e.printStackTrace();
                  })
              .flatMap(EmptyPageMapper.INSTANCE);
      // Zip emits once, after both requests succeed, and an error in either one fails the page.
      // Streams are requested with tag id -1 and an empty source.
      return Observable.zip(
          flatMap,
          GameLiveServices.liveService()
              .fetchGameTagLiveStreams(this.gameId, -1, "", currentCursor(), 20)
              .map(new ResponseMapper<>())
              .doOnNext(new RefreshTotalCountConsumer(this))
              .doOnError(
                  e -> {
                    Log.e("GameDetailLivePageList", "error ---> " + e.getMessage());
                    e.printStackTrace();
                  }),
          selector);
    }
  }

  /**
   * Refreshes and the first load send a null cursor. Later loads continue from the cursor of the
   * last received page.
   */
  private String currentCursor() {
    if (!isRefreshing() && this.currentPage != null) {
      return ((GameDetailLiveFeedsResponse) this.currentPage).getCursor();
    }
    return null;
  }

  @Override
  public void appendPage(GameDetailLiveFeedsResponse gameDetailLiveFeedsResponse, List<QPhoto> list) {
    super.appendPage(gameDetailLiveFeedsResponse, list);
    // After the base class adds the page, every item in the response is tagged with list source 67
    // and the response's mLlsid.
    FeedUtils.applyListSource(gameDetailLiveFeedsResponse.getItems(), 67, gameDetailLiveFeedsResponse.mLlsid);
  }

  static GameDetailLiveFeedsResponse passThrough(GameDetailLiveFeedsResponse list) {
    return list;
  }

  static ObservableSource emptyFeeds() {
    return Observable.just(new GameDetailLiveFeedsResponse());
  }
}
