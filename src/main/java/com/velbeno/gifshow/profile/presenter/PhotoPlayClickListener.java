package com.velbeno.gifshow.profile.presenter;

import android.view.View;

final class PhotoPlayClickListener implements View.OnClickListener {
  private final PhotoPlayPresenter presenter;

  PhotoPlayClickListener(PhotoPlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    PhotoPlayPresenter presenter = this.presenter;
    // Clicks retry playback only after an error or while not playing; a playing player ignores
    // them.
    if (presenter.mPlayerView.hasError || !presenter.mPlayerView.isPlaying()) {
      presenter.startPlayback();
    }

  }
}
