/*
 * Binds the public tab button into this presenter and clears it on unbind. It uses the same view
 * id that ProfileTabPresenter binds as its public button. A second unbind throws
 * IllegalStateException because the stored target is nulled the first time.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PublicRadioBtnTranslationXPresenter_ViewBinding implements Unbinder {
   private PublicRadioBtnTranslationXPresenter target;

   public PublicRadioBtnTranslationXPresenter_ViewBinding(PublicRadioBtnTranslationXPresenter target, View source) {
      this.target = target;
      // Throws if the view is missing or is not a RadioButton.
      target.mPublicRadioBtn = Utils.findRequiredViewAsType(source, R.id.portfolio_button, "field 'mPublicRadioBtn'", RadioButton.class);
   }

   @Override
   public void unbind() {
      PublicRadioBtnTranslationXPresenter target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mPublicRadioBtn = null;
      }
   }
}
