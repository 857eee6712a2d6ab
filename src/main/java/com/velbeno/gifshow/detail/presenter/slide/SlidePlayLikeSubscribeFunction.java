/*
 * Subscribes a SlidePlayLikeAdapterConsumer to the like presenter's likeSubject and returns the
 * Disposable. Until that is disposed, each Boolean emission updates the logger's fullScreen flag.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class SlidePlayLikeSubscribeFunction implements Function<Void, Disposable> {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeSubscribeFunction(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Disposable apply(Void input) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    // likeSubject comes from the named "DETAIL_ADJUST_EVENT" entry and stays unset when that entry
    // was absent.
    return presenter.likeSubject.subscribe(new SlidePlayLikeAdapterConsumer(presenter));
  }
}
