/*
 * Handles a tap on the caption: when the collapsed "more" state is showing, it switches to the
 * full caption text, logs a click event for the photo and starts the presenter's height animation.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.detail.PhotoStatPackageBuilder;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;

final class CaptionClickListener
  implements View.OnClickListener
{
  private final SlidePlayCaptionPresenter presenter;
  
  CaptionClickListener(SlidePlayCaptionPresenter paramSlidePlayCaptionPresenter)
  {
    this.presenter = paramSlidePlayCaptionPresenter;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SlidePlayCaptionPresenter localPresenter = this.presenter;
    // Taps while moreShown is false do nothing, and the flag is cleared first so each expansion is
    // handled and logged once.
    if (localPresenter.moreShown)
    {
      localPresenter.moreShown = false;
      TextView localTextView = localPresenter.mLabelTextView;
      localTextView.setText(new SpannableStringBuilder(localPresenter.caption));
      QPhoto localQPhoto = localPresenter.photo;
      ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
      localElementPackage.name = "CLICK_GAMEZONE_VIDEOPLAY_MORE";
      localElementPackage.action = 30420;
      ClientLogger.logClickEvent(1, localElementPackage, PhotoStatPackageBuilder.buildContentPackage(localQPhoto));
      // The animator is optional; the text still expands when none was built.
      if (localPresenter.heightAnimator != null) {
        localPresenter.heightAnimator.start();
      }
    }
  }
}
