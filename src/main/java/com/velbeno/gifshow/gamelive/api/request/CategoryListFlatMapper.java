/*
 * Discards the incoming value and switches to the owner's buildCategoryZip stream, which reads the
 * categories that CategoryListConsumer stored just before.
 */
package com.velbeno.gifshow.gamelive.api.request;

import io.reactivex.functions.Function;

final class CategoryListFlatMapper
        implements Function {
  private final GameCategoryList owner;

  CategoryListFlatMapper(GameCategoryList gameCategoryList) {
    this.owner = gameCategoryList;
  }

  @Override
  public final Object apply(Object obj) {
    return this.owner.buildCategoryZip();
  }
}
