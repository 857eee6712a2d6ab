/*
 * Receives Boolean emissions from the like presenter's likeSubject and copies each value into the
 * likeLogger's fullScreen flag.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import io.reactivex.functions.Consumer;

final class SlidePlayLikeAdapterConsumer implements Consumer {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeAdapterConsumer(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o1) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    // The emission is cast to Boolean and unboxed, so any other type throws ClassCastException.
    boolean liked = ((Boolean)o1).booleanValue();
    // Skipped while no logger is set, so emissions arriving then change nothing.
    if(presenter.likeLogger != null)
    {
      presenter.likeLogger.fullScreen = liked;
    }
  }
}
