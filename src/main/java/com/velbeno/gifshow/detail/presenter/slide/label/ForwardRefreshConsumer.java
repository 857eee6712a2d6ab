/*
 * Rx consumer that ignores the emitted value and reapplies the forward presenter's share icon
 * background on each emission.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

final class ForwardRefreshConsumer
  implements io.reactivex.functions.Consumer
{
  private final SlidePlayForwardPresenter presenter;
  
  ForwardRefreshConsumer(SlidePlayForwardPresenter paramSlidePlayForwardPresenter)
  {
    this.presenter = paramSlidePlayForwardPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    this.presenter.applyShareIconBackground();
  }
}
