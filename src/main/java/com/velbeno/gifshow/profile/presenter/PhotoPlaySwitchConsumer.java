package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.profile.model2.IntPair;

import io.reactivex.functions.Consumer;

final class PhotoPlaySwitchConsumer implements Consumer {
  private final PhotoPlayPresenter presenter;

  PhotoPlaySwitchConsumer(PhotoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
    PhotoPlayPresenter presenter = this.presenter;
    IntPair intPair = (IntPair) o;
    // Restart from scratch only when the pair names this tab (second) and this item's position
    // (first). Any other pair just stops this player.
    if (presenter.playPosition == intPair.second && intPair.first == presenter.state.position) {
      presenter.mPlayerView.resume();
      presenter.startPlayback();
    } else {
      presenter.mPlayerView.stop();
    }

  }
}
