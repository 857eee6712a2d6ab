/*
 * Opens the share dialog for the current user's profile when clicked. It builds a profile share
 * model from the current user and a listener that reports each outcome to ShareLogger: start,
 * success, cancel or failure. Every report carries the profile id, the platform name and the
 * platform's share URL, and failures also include the error's stack trace.
 */
package com.velbeno.gifshow.settings;

import android.util.Log;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareLogger;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;

final class ShareProfileClickListener implements View.OnClickListener {
  private final SettingsListFragment fragment;

  ShareProfileClickListener(SettingsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    SettingsListFragment fragment = this.fragment;
    // The user is read at click time, so the share reflects whoever is logged in at that moment.
    QCurrentUser user = GifshowApplication.currentUser;
    // Captured by the anonymous listener below; its id tags every share log call.
    UserInfo mProfile = UserProfile.fromQUser(user).mProfile;
    ShareListener listener = new ShareListener() {
      @Override
      public final void onShareStart(SharePlatform platform) {
        ShareLogger.logShareStart(mProfile.mId, platform.getPlatformName(), platform.getShareModel().mShareUrl, "");
      }

      @Override
      public final void onShareSuccess(SharePlatform platform) {
        ShareLogger.logShareSuccess(mProfile.mId, platform.getPlatformName(), platform.getShareModel().mShareUrl, "");
      }

      @Override
      public final void onShareCancel(SharePlatform platform) {
        ShareLogger.logShareCancel(mProfile.mId, platform.getPlatformName(), platform.getShareModel().mShareUrl, "");
      }

      @Override
      public final void onShareFail(SharePlatform platform, Throwable t) {
        ShareLogger
            .logShareFailure(mProfile.mId, platform.getPlatformName(), Log.getStackTraceString(t), platform.getShareModel().mShareUrl, "");
      }
    };
    KwaiShareHelper helper = new KwaiShareHelper(new ShareModel(ShareModel.ShareType.PROFILE).setUser(user));
    // The host activity must be a GifshowActivity or this cast throws.
    helper.showShareDialogV1((GifshowActivity) fragment.getActivity(), listener);
  }
}
