/*
 * Stores the items of a category list response in the owning GameCategoryList, where
 * createPageFlowable and buildCategoryZip read them, so later loads skip fetching categories
 * again.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.gamelive.api.response.GameCategoryListResponse;

import io.reactivex.functions.Consumer;

final class CategoryListConsumer
        implements Consumer {
  private final GameCategoryList owner;

  CategoryListConsumer(GameCategoryList gameCategoryList) {
    this.owner = gameCategoryList;
  }

  @Override
  public final void accept(Object obj) {
    final GameCategoryList owner = this.owner;
    owner.categories = ((GameCategoryListResponse) obj).getItems();
  }
}
