/*
 * Maps a LoadStatus to the edit fragment's presenter binding: NEW_CREATE binds with true, HISTORY
 * with false, and any other status does nothing.
 */
package com.velbeno.gifshow.gamelive.fragment;

import io.reactivex.functions.Consumer;

final class GameReviewStatusConsumer implements Consumer {
  private final GameReviewEditFragment fragment;

  GameReviewStatusConsumer(final GameReviewEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    GameReviewEditFragment gameReviewEditFragment = this.fragment;
    GameReviewEditFragment.LoadStatus status = ((GameReviewEditFragment.LoadStatus) object);
    switch (status) {
      case NEW_CREATE:
        // bindPresenters runs once for each status value received.
        gameReviewEditFragment.bindPresenters(true);
        break;
      case HISTORY:
        gameReviewEditFragment.bindPresenters(false);
      default:
        break;
    }
  }
}
