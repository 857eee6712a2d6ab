/*
 * Sets the presenter's share view from the source on construction and nulls it on unbind.
 * Unbinding twice throws, because the stored target is cleared the first time.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ProfileSharePresenter_ViewBinding implements Unbinder {
   private ProfileSharePresenter target;

   public ProfileSharePresenter_ViewBinding(ProfileSharePresenter target, View source) {
      this.target = target;
      target.mShareView = Utils.findRequiredView(source, R.id.share_profile_btn, "field 'mShareView'");
   }

   @Override
   public void unbind() {
      ProfileSharePresenter target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mShareView = null;
      }
   }
}
