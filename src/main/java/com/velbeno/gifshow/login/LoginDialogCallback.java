/*
 * Keeps every argument of one login-dialog request so that, when the dialog finishes, the same
 * login can go on as a full login activity with identical source data.
 */
package com.velbeno.gifshow.login;

import android.support.v4.app.FragmentActivity;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class LoginDialogCallback implements LoginDialogFragment.Callback {
  private final LoginPluginImpl pluginImpl;
  private final FragmentActivity activity;
  private final String source;
  private final String sourceForLog;
  private final int loginSource;
  private final String sourceTitle;
  private final QPhoto sourcePhoto;
  private final QUser sourceUser;
  private final QPreInfo sourcePreInfo;
  /**
   * Receives the activity result, but only when the activity is started through
   * GifshowActivity.startForResult.
   */
  private final ActivityResultCallback launcher;

  LoginDialogCallback(LoginPluginImpl pluginImpl, FragmentActivity activity, String source, String sourceForLog, int loginSource, String sourceTitle, QPhoto sourcePhoto, QUser sourceUser, QPreInfo sourcePreInfo, ActivityResultCallback launcher) {
    this.pluginImpl = pluginImpl;
    this.activity = activity;
    this.source = source;
    this.sourceForLog = sourceForLog;
    this.loginSource = loginSource;
    this.sourceTitle = sourceTitle;
    this.sourcePhoto = sourcePhoto;
    this.sourceUser = sourceUser;
    this.sourcePreInfo = sourcePreInfo;
    this.launcher=launcher;
  }

  @Override
  public void onFinish(boolean isFinish) {
    // Re-enters LoginPluginImpl.launchLoginActivity with every stored value and always passes
    // true, which becomes the login_with_phone extra; isFinish is forwarded and ends up as the
    // CAN_GO_BACK extra of the started intent.
    pluginImpl.launchLoginActivity(activity, source, sourceForLog, loginSource, sourceTitle, sourcePhoto, sourceUser, sourcePreInfo, launcher, true, isFinish);
  }
}
