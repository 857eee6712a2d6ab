package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

final class SlidePlayDoubleClickSubscribeFunction implements Function {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayDoubleClickSubscribeFunction(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object apply(Object input) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    return presenter.unlikeSubject.subscribe(new SlidePlayLikeToggleConsumer(presenter));
  }
}
