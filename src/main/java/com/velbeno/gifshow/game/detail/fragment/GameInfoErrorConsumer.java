/*
 * Error handler for the game info fetch: it prints the failure and binds the game info already
 * taken from the fragment arguments, so the presenters still get data.
 */
package com.velbeno.gifshow.game.detail.fragment;

import io.reactivex.functions.Consumer;

final class GameInfoErrorConsumer implements Consumer {
  private final GameInfoFragment fragment;

  GameInfoErrorConsumer(GameInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object p1) {
    Throwable error = (Throwable) p1;
    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(error);
    fragment.bindGameInfo(fragment.gameInfo);
  }
}
