/*
 * Rx consumer that ignores its input and clears the live presenter's liveRequesting flag each time
 * it runs.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

final class LiveStateConsumer
  implements io.reactivex.functions.Consumer
{
  private final SlidePlayLivePresenter presenter;
  
  LiveStateConsumer(SlidePlayLivePresenter paramSlidePlayLivePresenter)
  {
    this.presenter = paramSlidePlayLivePresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    this.presenter.liveRequesting = false;
  }
}
