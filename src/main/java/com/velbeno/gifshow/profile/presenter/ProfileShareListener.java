/*
 * Logs each stage of a profile share through ShareLogger. Start, success, cancel and failure each
 * send the profile's user id, the platform's name and share URL, and the presenter's photo exp
 * tag. The presenter is kept instead of the tag itself, so the tag is read from its current
 * profileParam when each callback fires.
 */
package com.velbeno.gifshow.profile.presenter;

import android.util.Log;

import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareLogger;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.entity.UserInfo;

final class ProfileShareListener implements ShareListener {
   final UserInfo info;
   final ProfileSharePresenter presenter;

   ProfileShareListener(ProfileSharePresenter presenter, UserInfo info) {
      this.presenter = presenter;
      this.info = info;
   }

   @Override
   public final void onShareCancel(SharePlatform platform) {
      ShareLogger.logShareCancel(this.info.mId, platform.getPlatformName(), platform.getShareModel().mShareUrl, this.presenter.profileParam.mPhotoExpTag);
   }

   @Override
   public final void onShareFail(SharePlatform platform, Throwable error) {
      // Failures also log the error's full stack trace as a string.
      ShareLogger.logShareFailure(this.info.mId, platform.getPlatformName(), Log.getStackTraceString(error), platform.getShareModel().mShareUrl, this.presenter.profileParam.mPhotoExpTag);
   }

   @Override
   public final void onShareStart(SharePlatform platform) {
      ShareLogger.logShareStart(this.info.mId, platform.getPlatformName(), platform.getShareModel().mShareUrl, this.presenter.profileParam.mPhotoExpTag);
   }

   @Override
   public final void onShareSuccess(SharePlatform platform) {
      ShareLogger.logShareSuccess(this.info.mId, platform.getPlatformName(), platform.getShareModel().mShareUrl, this.presenter.profileParam.mPhotoExpTag);
   }
}
