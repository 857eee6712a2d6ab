package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Consumer;

/**
 * Keeps the sound presenter on the photo now playing, so its sound toggles are logged for that
 * photo.
 */
final class FeedSoundPhotoConsumer implements Consumer<QPhoto> {
  private final FeedSoundPresenter presenter;

  FeedSoundPhotoConsumer(FeedSoundPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(QPhoto photo) {
    presenter.photo = photo;
  }
}
