/*
 * Binds the presenter's header field from the source view and clears it on unbind. A second unbind
 * throws IllegalStateException because the stored target is nulled the first time.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ProfileNavigationPresenter_ViewBinding implements Unbinder {
   private ProfileNavigationPresenter target;

   public ProfileNavigationPresenter_ViewBinding(ProfileNavigationPresenter target, View source) {
      this.target = target;
      // Throws if no view with this id exists in the source or it is not a ViewGroup.
      target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ViewGroup.class);
   }

   @Override
   public void unbind() {
      ProfileNavigationPresenter target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mHeader = null;
      }
   }
}
