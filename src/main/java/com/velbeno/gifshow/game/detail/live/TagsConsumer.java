/*
 * Copies a tag response into the page list. Each of gameTags, recoHeroes and heroes is cleared
 * first, so a null field in the response leaves that field empty rather than stale.
 */
package com.velbeno.gifshow.game.detail.live;

import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveTagResponse;

import io.reactivex.functions.Consumer;

final class TagsConsumer implements Consumer<GameDetailLiveTagResponse> {
  private final GameDetailLivePageList page;

  TagsConsumer(GameDetailLivePageList page) {
    this.page = page;
  }

  @Override
  public final void accept(GameDetailLiveTagResponse gameDetailLiveTagResponse) {
    GameDetailLivePageList page = this.page;
    page.gameTags.clear();
    if (gameDetailLiveTagResponse.mGameTags != null) {
      page.gameTags.addAll(gameDetailLiveTagResponse.mGameTags);
    }
    page.recoHeroes.clear();
    if (gameDetailLiveTagResponse.mRecoHeroes != null) {
      page.recoHeroes.addAll(gameDetailLiveTagResponse.mRecoHeroes);
    }
    page.heroes.clear();
    if (gameDetailLiveTagResponse.mHeros != null) {
      // The map is taken by reference, not copied, so later changes to either map show in both.
      page.heroes = gameDetailLiveTagResponse.mHeros;
    }
  }
}
