/*
 * Resets the public tab button's horizontal translation to zero on every bind, so each bind starts
 * with the button at its laid-out x position.
 */
package com.velbeno.gifshow.profile.presenter;

import android.widget.RadioButton;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public class PublicRadioBtnTranslationXPresenter extends PresenterV2 {
   @BindView(2131493838)
   RadioButton mPublicRadioBtn;

   @Override
   protected final void onBind() {
      super.onBind();
      this.mPublicRadioBtn.setTranslationX(0.0F);
   }
}
