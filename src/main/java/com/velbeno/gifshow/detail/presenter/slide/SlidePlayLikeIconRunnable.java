/*
 * Restores the static like icon after an animation. The icon's selected state mirrors
 * photo.isLiked(), the icon becomes visible, and the animated icon is hidden.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

final class SlidePlayLikeIconRunnable implements Runnable {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeIconRunnable(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    // The photo is read when the runnable runs, not when it is posted, so a like change in between
    // is reflected.
    presenter.mLikeIcon.setSelected(presenter.photo.isLiked());
    presenter.mLikeIcon.setVisibility(View.VISIBLE);
    presenter.mLikeAnimIcon.setVisibility(View.GONE);
  }
}
