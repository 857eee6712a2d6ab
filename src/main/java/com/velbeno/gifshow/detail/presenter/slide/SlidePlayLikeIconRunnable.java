package com.velbeno.gifshow.detail.presenter.slide;

final class SlidePlayLikeIconRunnable implements Runnable {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeIconRunnable(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    presenter.mLikeIcon.setSelected(presenter.photo.isLiked());
    presenter.mLikeIcon.setVisibility(0);
    presenter.mLikeAnimIcon.setVisibility(8);
  }
}
