/*
 * On a long press of the caption, opens a one-item list dialog offering copy, whose choice is
 * handled by CopyCaptionDialogListener.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.DialogHelper;

final class CaptionLongClickListener
  implements View.OnLongClickListener
{
  private final SlidePlayCaptionPresenter presenter;
  
  CaptionLongClickListener(SlidePlayCaptionPresenter paramSlidePlayCaptionPresenter)
  {
    this.presenter = paramSlidePlayCaptionPresenter;
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    SlidePlayCaptionPresenter localPresenter = this.presenter;
    DialogHelper.createListDialog(new int[] { R.string.copy }, localPresenter.getActivity(), new CopyCaptionDialogListener(localPresenter));
    // Returning true consumes the long press so no click follows it.
    return true;
  }
}
