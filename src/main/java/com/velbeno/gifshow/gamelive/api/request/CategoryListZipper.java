/*
 * Merges the per-category game list responses that Observable.zip delivers as an array into one
 * response. Each category adds a header item and then its games, and the merged list replaces the
 * games of the first response, which is returned.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.api.response.GameListResponse;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class CategoryListZipper
        implements Function {
  private final GameCategoryList owner;

  CategoryListZipper(GameCategoryList gameCategoryList) {
    this.owner = gameCategoryList;
  }

  @Override
  public final Object apply(Object obj) {
    GameListResponse page;
    final GameCategoryList owner = this.owner;
    List list2 = new ArrayList();
    // categoryNames is cleared first so it holds only this merge's headers, keyed by their index
    // in the merged list; e.g. categories with 2 and 3 games put headers at 0 and 3.
    owner.categoryNames.clear();
    if (((Object[]) obj).length > 0) {
      for (Object element : (Object[]) obj) {
        page = (GameListResponse) element;
        // Header item carrying the category name, followed by the category's games
        QGameInfo qGameInfo = new QGameInfo();
        qGameInfo.mType = -2;
        qGameInfo.mCategoryName =
                page.cat.mDisplayName;
        owner.categoryNames.put(list2.size(), qGameInfo.mCategoryName);
        list2.add(qGameInfo);
        list2.addAll(page.mQGameInfoList);
      }
    }
    ((GameListResponse) ((Object[]) obj)[0]).mQGameInfoList = list2;
    return (GameListResponse) ((Object[]) obj)[0];
  }
}
