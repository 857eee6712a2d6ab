/*
 * Handles a dialog item click, where which is compared against string resource ids, so each item
 * is identified by its label resource. The report items and the blacklist item first require a
 * logged-in user and otherwise start a login flow. The report items then hand a ReportInfo to the
 * fragment's inputListener. Blacklist calls the block API. Unfollow delegates to FollowUserHelper.
 * Every branch reads the fragment's params, and the fragment's logger is used only when non-null.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.retrofit.function.ResponseMapper;

final class LiveProfileClickListener implements DialogInterface.OnClickListener {
  private final LiveProfileFragment fragment;
  private final GifshowActivity activity;

  LiveProfileClickListener(LiveProfileFragment fragment, GifshowActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, final int which) {
    final LiveProfileFragment fragment = this.fragment;
    GifshowActivity activity = this.activity;
    String login;
    // Both report items share one login check; logged out, login starts with request code 48,
    // passing the photo when the params hold one.
    if (which == R.string.inform || which == R.string.report_live_room) {
      if (!GifshowApplication.currentUser.isLogined()) {
        login = GifshowApplication.getAppContext().getString(R.string.login_prompt_general);
        if (fragment.params.getPhoto() != null) {
          GifshowApplication.currentUser.loginWithPhotoInfo(fragment.activity.getPageUrl(),
              "live_profile_report", fragment.params.getPhoto(), 48, login, fragment.activity, null);
        } else {
          GifshowApplication.currentUser.login(fragment.activity.getPageUrl(),
              "live_profile_report", 48, login, fragment.activity, null);
        }
      } else if (which == R.string.inform) {
        // The audience report is sent only when an inputListener exists, and it carries the
        // profile user id with source "audience".
        if (fragment.inputListener != null) {
          final ReportInfo info = new ReportInfo();
          info.mRefer = activity.getPageUrl();
          info.mPreRefer = activity.getPrevUrl();
          info.mSourceType = "audience";
          info.mLiveId = fragment.params.liveStreamId;
          info.mUserId = fragment.params.getUserProfile().mProfile.mId;
          fragment.inputListener.onReport(info);
          if (fragment.logger != null) {
            fragment.logger.onInformAtMoreDialog(fragment.params.getPhoto(), fragment.params.getUserProfile().mProfile.mId);
          }
        }
      } else if (which == R.string.report_live_room) {
        // The live-room report carries the stream id but no user id, and uses source "live".
        final GifshowActivity activityCopy = fragment.activity;
        if (!GifshowApplication.currentUser.isLogined()) {
          login = GifshowApplication.getAppContext().getString(R.string.login_prompt_general);
          GifshowApplication.currentUser.loginWithPhotoInfo(fragment.activity.getPageUrl(),
              "live_profile_report", fragment.params.getPhoto(), 48, login, fragment.activity, null);
        } else if (fragment.inputListener != null) {
          ReportInfo info = new ReportInfo();
          info.mRefer = activityCopy.getPageUrl();
          info.mPreRefer = activityCopy.getPrevUrl();
          info.mSourceType = "live";
          info.mLiveId = fragment.params.liveStreamId;
          fragment.inputListener.onReport(info);
          if (fragment.logger != null) {
            fragment.logger.onInformAtMoreDialog(fragment.params.getPhoto(), fragment.params.getUserProfile().mProfile.mId);
          }
        }
        // Only the live-room report dismisses the fragment, and it does so whether or not a report
        // was sent.
        fragment.dismiss();
      }
    } else if (which == R.string.add_blacklist) {
      // The blacklist login uses request code 46 and its own "live_profile_blacklist" tag.
      if (!GifshowApplication.currentUser.isLogined()) {
        login = GifshowApplication.getAppContext().getString(R.string.login_prompt_general);
        GifshowApplication.currentUser.loginWithPhotoInfo(fragment.activity.getPageUrl(),
            "live_profile_blacklist", fragment.params.getPhoto(), 46, login, fragment.activity, null);
      } else {
        if (fragment.logger != null) {
          fragment.logger.onPullToBlacklist(fragment.params.getPhoto(), fragment.params.getUserProfile().mProfile.mId);
        }
        // With no activity, the block request is sent with null page and previous URLs.
        String pageUrl = null;
        String preUrl = null;
        if (activity != null) {
          pageUrl = activity.getPageUrl();
          preUrl = activity.getPrevUrl();
        }
        // The response is mapped through ResponseMapper; success shows the blacklist toast through
        // the shared consumer, and errors go to an ErrorDialogConsumer bound to the activity.
        GifshowApplication.getApiService().blockUserAdd(GifshowApplication.currentUser.getId(),
            fragment.params.getUserProfile().toQUser().getId(), pageUrl, preUrl)
            .map(new ResponseMapper<>())
            .subscribe(LiveProfileBlacklistConsumer.instance, new ErrorDialogConsumer(activity));
      }
    } else if (which == R.string.unfollow) {
      // Unfollow tags the request with the page URL plus "#unfollow".
      new FollowUserHelper(fragment.params.getUserProfile().toQUser(), "liveProfile",
          activity.getPageUrl() + "#unfollow", activity.getDefaultPagePath()).unfollowUser(false);
    }
  }
}
