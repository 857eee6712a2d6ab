/*
 * Keeps the profile action bar in step with the shown user. Create makes the share button visible,
 * bind pushes a title into the caller context's titleSubject and starts a user subscription, and
 * destroy disposes that subscription. When the viewer follows the user, the title is the formatted
 * name built with the user id; otherwise it is the plain display name.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.widget.KwaiActionBar;

import io.reactivex.disposables.Disposable;

public class UserProfileActionBarPresenter extends PresenterV2 {
   @BindView(2131494192)
   KwaiActionBar mTitleBar;
   @BindView(2131494006)
   ImageButton mShareBtn;
   ProfileCallerContext fragment;
   BaseRecyclerFragment pageList;
   QUser user;
   private Disposable userDisposable;

   @Override
   protected final void onCreate() {
      super.onCreate();
      // The share button is made visible on every create.
      this.mShareBtn.setVisibility(View.VISIBLE);
   }

   @Override
   protected final void onBind() {
      super.onBind();
      this.updateTitle();
      // The previous disposable is handed in and the result is stored, so onDestroy disposes
      // whichever subscription is current.
      this.userDisposable = DisposableHelper.disposeAndThen(this.userDisposable, new UserProfileActionBarLifecycleFunction(this));
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
      DisposableHelper.dispose(this.userDisposable);
   }

   final void updateTitle() {
      // Without a title subject, no title is set.
      if(this.fragment.titleSubject != null) {
         CharSequence title;
         // Only the FOLLOWING status uses the formatted title; any other status shows the raw
         // display name.
         if(this.user.getFollowStatus() == QUser.FollowStatus.FOLLOWING) {
            title = UserNameFormatter.format(this.user.getId(), this.user.getDisplayName().toString());
         } else {
            title = this.user.getDisplayName();
         }

         this.fragment.titleSubject.setValue(title);
      }

   }
}
