/*
 * Dispatches avatar dialog choices by comparing the clicked value with string resource IDs: copy
 * ID, report, block or unblock, full-screen avatar, cancel, and alias setting. Each branch works
 * on the header presenter's user, profile parameters and caller context, and most log a profile
 * action. The report and block branches first call a login prompt helper and stop when it returns
 * true. A null user, or a value matching none of the IDs, does nothing.
 */
package com.velbeno.gifshow.profile.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.activity.AvatarActivity;
import com.velbeno.gifshow.profile.listener.UserBlockListener;
import com.velbeno.gifshow.profile.presenter.BlockUserSubscriber;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.profile.log.ProfileLogger;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import java.util.Set;

final class UserAvatarMenuListener
  implements DialogInterface.OnClickListener
{
  private final UserProfileHeaderPresenter presenter;

  UserAvatarMenuListener(UserProfileHeaderPresenter paramUserProfileHeaderPresenter)
  {
    this.presenter = paramUserProfileHeaderPresenter;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Every branch reads the user, so a null user ends the click before any branch runs.
    if (this.presenter.user == null) {
      return;
    }
    // The int is matched against string resource IDs, so the dialog must report item IDs rather
    // than list positions.
    if (paramInt == R.string.click_to_copy) {
      // Clipboard or toast failures are only printed. The avatar_copy action is logged after the
      // try block either way.
      try
      {
        // Copies the Kwai ID when set, otherwise the user ID
        if (!StringUtils.isEmpty(this.presenter.user.getKwaiId())) {
          ((ClipboardManager)this.presenter.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.presenter.user.getKwaiId());
        }
        else {
          ((ClipboardManager)this.presenter.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.presenter.user.getId());
        }
        ToastUtil.infoCenter(this.presenter.getString(R.string.user_id_copied), R.drawable.general_ico_toast_mid_success);
      }
      catch (Throwable localThrowable)
      {
        ThrowableExtension.printStackTrace(localThrowable);
      }
      ProfileLogger.logProfileAction("avatar_copy", this.presenter.user.getId(), 0, 811);
      return;
    }

    if (paramInt == R.string.report) {
      // When the helper returns true, the report is abandoned and nothing is logged.
      if (ProfileBlockHelper.showLoginPromptIfNeeded(this.presenter.getActivity(), R.string.login_prompt_report, this.presenter.user, this.presenter.profileParam.mPhotoID)) {
        return;
      }
      // The report carries the page URL, the previous page URL, source type user, the user ID and
      // the photo's exp tag, and opens at the app/report path.
      ReportInfo localReportInfo = new ReportInfo();
      localReportInfo.mRefer = this.presenter.profileParam.mPageUrl;
      localReportInfo.mPreRefer = this.presenter.profileParam.mPrePageUrl;
      localReportInfo.mSourceType = "user";
      localReportInfo.mUserId = this.presenter.user.getId();
      localReportInfo.mExpTag = this.presenter.profileParam.mPhotoExpTag;
      ReportActivity.start(this.presenter.getActivity(), "app/report", localReportInfo);
      ProfileLogger.logProfileAction("avatar_report", this.presenter.user.getId(), 0, 807);
      return;
    }

    // Block and unblock share one branch. The user's current blocked state, not the tapped label,
    // decides which action runs.
    if ((paramInt == R.string.add_blacklist) || (paramInt == R.string.unblock)) {
      if (ProfileBlockHelper.showLoginPromptIfNeeded(this.presenter.getActivity(), R.string.login_prompt_blacklist, this.presenter.user, this.presenter.profileParam.mPhotoID)) {
        return;
      }
      if (this.presenter.user.isBlocked()) {
        ProfileBlockHelper.unblockUser(FeedUtils.getGifshowActivity(this.presenter), this.presenter.user, this.presenter.profileParam, this.presenter.callerContext.userBlockListeners);
        ProfileLogger.logProfileAction("avatar_unblock", this.presenter.user.getId(), 0, 808);
      }
      else {
        GifshowActivity localGifshowActivity = FeedUtils.getGifshowActivity(this.presenter);
        QUser localQUser = this.presenter.user;
        ProfileParam localProfileParam = this.presenter.profileParam;
        Set<UserBlockListener> localSet = this.presenter.callerContext.userBlockListeners;
        // The block request is sent only when there is a user, a GifshowActivity and a loaded user
        // profile. Otherwise the request is skipped, but avatar_block is still logged below.
        if ((localQUser != null) && (localGifshowActivity != null) && (localProfileParam.mUserProfile != null)) {
          // The response passes through ResponseMapper. Success goes to BlockUserSubscriber with
          // the profile param, block listeners and activity, and errors go to ErrorDialogConsumer.
          GifshowApplication.getApiService().blockUserAdd(GifshowApplication.currentUser.getId(), localQUser.getId(), localGifshowActivity.getPageUrl(), localGifshowActivity.getPrevUrl())
              .map(new ResponseMapper<>())
              .subscribe(new BlockUserSubscriber(localProfileParam, localSet, localGifshowActivity), new ErrorDialogConsumer(localGifshowActivity));
        }
        ProfileLogger.logProfileAction("avatar_block", this.presenter.user.getId(), 0, 808);
      }
      return;
    }

    if (paramInt == R.string.profile_full_screen) {
      // Without a loaded user profile, full screen does nothing and logs nothing.
      if (this.presenter.profileParam.mUserProfile == null) {
        return;
      }
      // getActivity() must return a GifshowActivity, or the cast throws ClassCastException.
      AvatarActivity.start((GifshowActivity)this.presenter.getActivity(), this.presenter.user, this.presenter.profileParam.mUserProfile.mProfile);
      return;
    }

    if (paramInt == R.string.cancel) {
      ProfileLogger.logProfileAction("avatar_cancel", this.presenter.user.getId(), 0, 812);
      return;
    }

    if (paramInt == R.string.setting_alias_profile_action) {
      ProfileLogger.logProfileAction("setting_alias_profile_action", this.presenter.user.getId(), 0, 993);
      // The alias dialog receives a content package whose profile package holds the visited user's
      // ID. ProfileSettingCallback handles the resulting update.
      ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
      ClientContent.ProfilePackage localProfilePackage = new ClientContent.ProfilePackage();
      localProfilePackage.visitedUid = this.presenter.user.getId();
      localContentPackage.profilePackage = localProfilePackage;
      UserNameFormatter.showAliasSetting(this.presenter.getContext(), this.presenter.user, localContentPackage, new ProfileSettingCallback(this.presenter));
    }
  }
}
