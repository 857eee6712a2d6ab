/*
 * Loads games grouped by category as one page. While no categories are held, createPageFlowable
 * fetches them, CategoryListConsumer stores them, and CategoryListFlatMapper switches to
 * buildCategoryZip; once categories are held, loads go to buildCategoryZip directly. That method
 * sends one game list request per category and zips the answers through CategoryListZipper, which
 * also fills categoryNames. hasMorePage always returns false, so each load yields one page.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameCategory;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GameCategoryList
        extends PagedListPresenter {
  private static final String TAG = GameCategoryList.class.getName();

  @Override
  public final boolean allowDuplicates() {
    return true;
  }

  /**
   * Null until the first category response is stored; while it holds items, each load reuses it.
   */
  public List<QGameCategory> categories;
  /**
   * Maps an index in the merged game list to the category name of the header at that index; the
   * TreeMap keeps the keys in ascending order.
   */
  public Map<Integer, String> categoryNames;
  @Override
  public final boolean hasNoMoreInitial() {
    return false;
  }
  @Override
  public final boolean hasMorePage(Object obj) {
    return false;
  }

  public GameCategoryList() {
    this.categoryNames = new TreeMap<>();
  }

  @Override
  public final Observable createPageFlowable() {
    // Categories are loaded once, then the games of every category are fetched
    return CollectionUtils.isEmpty(this.categories)
            ? GameLiveServices.liveService().fetchGameCategories(30)
                    .map(new ResponseMapper<>())
                    .observeOn(AsyncSchedulers.ASYNC)
                    .doOnNext(new CategoryListConsumer(this))
                    .flatMap(new CategoryListFlatMapper(this))
            : buildCategoryZip();
  }


  final Observable buildCategoryZip() {
    Observable observable;
    if (CollectionUtils.isEmpty(this.categories)) {
      // With no categories there is nothing to zip, so the stream completes without a page.
      observable = Observable.empty();
    } else {
      List list = new ArrayList<>(this.categories.size());
      for (QGameCategory qGameCategory : this.categories) {
        list.add(GameLiveServices.liveService()
                .fetchGameList(qGameCategory.mAbbreviation)
                .map(new ResponseMapper<>())
                .doOnNext(response -> response.cat = qGameCategory)
                .doOnError(throwable -> ThrowableExtension.printStackTrace(throwable)));
      }
      // zip waits for one response from each request and fails as soon as any request fails, so
      // one failed category fails the whole load.
      observable = Observable.zip(list, new CategoryListZipper(this));
    }
    return observable;
  }
}
