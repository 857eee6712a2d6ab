package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Consumer;

/**
 * Puts the caption of the photo now playing into the title and shows it.
 */
final class FeedTitlePhotoConsumer implements Consumer<QPhoto> {
  private final FeedTitlePresenter presenter;

  FeedTitlePhotoConsumer(FeedTitlePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(QPhoto photo) {
    presenter.mTitleView.setText(photo.getCaption());
    presenter.setTitleVisible(true);
  }
}
