/*
 * Click callback that pushes true into the caption presenter's captionSubject, the
 * DETAIL_DOUBLE_CLICK_LIKE subject that CaptionPresenterBinder injects.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import com.velbeno.utility.ClickHandler;

final class SubjectEmitClickListener
  implements ClickHandler.ViewClickCallback
{
  private final SlidePlayCaptionPresenter presenter;
  
  SubjectEmitClickListener(SlidePlayCaptionPresenter paramSlidePlayCaptionPresenter)
  {
    this.presenter = paramSlidePlayCaptionPresenter;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.presenter.captionSubject.onNext(Boolean.valueOf(true));
  }
}
