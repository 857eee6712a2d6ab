package com.velbeno.gifshow.game.detail.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.game.detail.adapter.GameMoreHeroAdapter;

/**
 * Returns the tapped hero name and the game id as an OK result, then finishes the activity.
 */
final class HeroSelectListener implements GameMoreHeroAdapter.HeroClickListener {
  private final GameMoreHeroFragment fragment;

  HeroSelectListener(GameMoreHeroFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onHeroClick(String heroName) {
    GameMoreHeroFragment fragment = this.fragment;
    Intent selectIntent = new Intent();
    // The keys "HeroName" and "gameId" must match what the receiver of the result reads.
    selectIntent.putExtra("HeroName", heroName);
    selectIntent.putExtra("gameId", fragment.gameInfo.mGameId);
    fragment.l().setResult(Activity.RESULT_OK, selectIntent);
    fragment.l().finish();
  }
}
