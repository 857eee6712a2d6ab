/*
 * Handles the profile's send message view. Create hides the view and sets its click listener, and
 * startLoginForMessage asks a viewer who is not yet logged in to log in. The login call carries
 * the launching intent's SOURCE extra, the profile's user and a result listener tied to this
 * presenter.
 */
package com.velbeno.gifshow.profile.presenter;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileParam;

public class SendMessagePresenter extends PresenterV2 {
   @BindView(2131493980)
   View mSendMsgView;
   ProfileParam profileParam;
   QUser user;

   @Override
   protected final void onCreate() {
      super.onCreate();
      // The send message view starts hidden on every create.
      this.mSendMsgView.setVisibility(View.GONE);
      this.mSendMsgView.setOnClickListener(new SendMessageClickListener(this));
   }

   final void startLoginForMessage() {
      Activity activity = this.getActivity();
      // Does nothing when there is no activity or when the viewer is already logged in.
      if(activity != null && !GifshowApplication.currentUser.isLogined()) {
         String prompt = GifshowApplication.getAppContext().getString(R.string.login_prompt_message);
         // getStringExtra returns null when the intent has no SOURCE extra, and that null is
         // passed on as the source.
         GifshowApplication.currentUser.loginWithUserInfo(activity.getIntent().getStringExtra("SOURCE"), "profile_message", 24, prompt, this.user, activity, new SendMessageActivityResultListener(this));
      }

   }
}
