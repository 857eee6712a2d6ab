/*
 * Drives the profile's share button. Its click handler is set once on create, and on each bind its
 * visibility is recomputed and an info listener is registered with the caller context, to be
 * removed on unbind. Visibility changes only on the user's own profile page; on other pages the
 * button keeps whatever state it had.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.avatar.SelfProfileFragment;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class ProfileSharePresenter extends PresenterV2 {
   @BindView(2131494006)
   View mShareView;
   ProfileCallerContext fragment;
   BaseRecyclerFragment pageList;
   ProfileParam profileParam;
   QUser user;
   /**
    * A single final instance, so the same object is added on bind and removed on unbind.
    */
   private final ProfileInfoListener profileListener = new ProfileShareInfoListener(this);

   @Override
   protected final void onCreate() {
      super.onCreate();
      this.mShareView.setOnClickListener(new ProfileShareClickListener(this));
   }

   @Override
   protected final void onBind() {
      super.onBind();
      this.updateShareVisibility();
      this.fragment.profileInfoListeners.add(this.profileListener);
   }

   @Override
   protected final void onUnbind() {
      super.onUnbind();
      this.fragment.profileInfoListeners.remove(this.profileListener);
   }

   final void updateShareVisibility() {
      // For any other page type the view is not touched.
      if(this.pageList instanceof SelfProfileFragment) {
         // When the preference is true the button is hidden; when it is false the button is shown.
         if(AppPreferences.isReceiveMissUBefore()) {
            this.mShareView.setVisibility(View.GONE);
         } else {
            this.mShareView.setVisibility(View.VISIBLE);
         }
      }

   }
}
