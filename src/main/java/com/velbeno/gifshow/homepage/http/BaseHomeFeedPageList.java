/*
 * Shared base for the home feed page lists. Both appendPage overloads funnel into handleResponse,
 * which appends the page, tags its items with the feed type and llsid, counts pages, and on a
 * refresh reports photos that were never shown and were dropped. Subclasses call startPageTrack
 * when they build a load, and then call onPageLoaded or onPageFailed. That pairing shares the
 * pageTrack logger and the static feedEventSent flag.
 */
package com.velbeno.gifshow.homepage.http;

import android.os.SystemClock;

import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.feed.FeedLoadLogger;
import com.velbeno.gifshow.homepage.model.HomeFeedLoadedEvent;
import com.velbeno.gifshow.log.DiscardedShowReporter;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.util.FeedUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeFeedPageList extends PagedListPresenter {
  protected static Scheduler feedScheduler =
      Schedulers.from(AsyncExecutor.newExecutor("home", 1));
  /**
   * Set to 1 by startPageTrack on a refresh and raised by one after each handled page. For
   * example, a refresh sends 1, and the next load sends 2.
   */
  int pageIndex;

  public int sourceType = 1;
  FeedLoadLogger pageTrack;
  /**
   * Static, so the first successful load of any page list in the process posts
   * HomeFeedLoadedEvent. The shown code never resets it.
   */
  public static boolean feedEventSent;

  @Override
  public void appendPage(PageResponse page, List items) {
    // Both overloads cast the page to HomeFeedResponse, so any other page type throws
    // ClassCastException.
    handleResponse((HomeFeedResponse) page, items);
  }

  @Override
  public void appendPage(Object page, List items) {
    handleResponse((HomeFeedResponse) page, items);
  }

  @Override
  public Object requestInitialPage() {
    return getCachedResponse();
  }

  @Override
  public boolean hasNoMoreInitial() {
    // The saved first page is shown only while the list holds nothing yet (the app's start).
    return isEmpty();
  }

  protected final boolean hasNoMoreData() {
    return isEmpty();
  }

  @Override
  public final boolean allowDuplicates() {
    return false;
  }

  abstract int getFeedType();

  /**
   * Outside a refresh there is no saved page, so paging loads always go to the sources.
   */
  protected HomeFeedResponse getCachedResponse() {
    if (!isRefreshing()) {
      return null;
    }
    return (HomeFeedResponse) CacheManager.getInstance().get(getCacheKey(), HomeFeedResponse.class);
  }

  protected void handleResponse(HomeFeedResponse response, List<QPhoto> items) {
    // A copy of the list before the page is appended, so it can be compared with the list
    // afterwards.
    List<QPhoto> beforeItems = new ArrayList<>(items);
    super.appendPage(response, items);
    FeedUtils.applyListSource(response.getItems(), getFeedType(), response.mLlsid);
    // Discards are reported only on a refresh that still has more pages.
    if (isRefreshing() && hasMorePages) {
      logUnseenPhotos(beforeItems, items);
    }
    pageIndex++;
  }

  /**
   * Reports items from the old list that were never shown and that have no match in the new list.
   * For example, before = [A shown, B, C] and after = [C, D] gives [B].
   */
  private static void logUnseenPhotos(List<QPhoto> before, List<QPhoto> after) {
    List<QPhoto> unseen = new ArrayList<>();
    for (QPhoto item : before) {
      if (!item.isShowed() && !containsSamePhoto(item, after))
        unseen.add(item);
    }
    if (!unseen.isEmpty()) {
      DiscardedShowReporter.getInstance().reportDiscarded(unseen);
    }
  }

  private static boolean containsSamePhoto(QPhoto item, List<QPhoto> items) {
    for (QPhoto photo : items) {
      // A live item matches on live stream id, and any item matches on photo id. The receiver ids
      // on the list items must be non-null, or equals throws.
      if (photo.isLiveStream() && photo.getLiveStreamId().equals(item.getLiveStreamId())) {
        return true;
      }
      if (photo.getPhotoId().equals(item.getPhotoId())) {
        return true;
      }
    }
    return false;
  }

  final void startPageTrack(int type) {
    // A new logger is made for each load, so onPageLoaded and onPageFailed report on the most
    // recent startPageTrack.
    pageTrack = new FeedLoadLogger(type);
    pageTrack.startTime = SystemClock.elapsedRealtime();
    if (isRefreshing()) {
      pageIndex = 1;
      pageTrack.firstPage = true;
    }
  }

  final void onPageLoaded(HomeFeedResponse response) {
    if (!feedEventSent) {
      feedEventSent = true;
      org.greenrobot.eventbus.EventBus.getDefault().post(new HomeFeedLoadedEvent());
    }
    // pageTrack stays null until startPageTrack has run once, so the report is skipped then.
    if (pageTrack != null) {
      pageTrack.llsid = response.mLlsid;
      pageTrack.normalEnd = SystemClock.elapsedRealtime();
      pageTrack.report(7);
    }
  }

  final void onPageFailed() {
    if (pageTrack != null) {
      pageTrack.normalEnd = SystemClock.elapsedRealtime();
      pageTrack.report(8);
    }
  }

  public String getCacheKey() {
    // For example, feed type 7 gives "home_feed_list_7".
    return "home_feed_list_" + getFeedType();
  }
}
