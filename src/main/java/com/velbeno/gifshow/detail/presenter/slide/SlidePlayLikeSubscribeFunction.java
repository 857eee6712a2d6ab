package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

final class SlidePlayLikeSubscribeFunction implements Function {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeSubscribeFunction(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object apply(Object input) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    return presenter.likeSubject.subscribe(new SlidePlayLikeAdapterConsumer(presenter));
  }
}
