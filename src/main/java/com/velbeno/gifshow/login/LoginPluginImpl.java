/*
 * Implements the login plugin: it builds route builders for phone verification, phone binding,
 * login and phone-change verification, and shows the verify-phone and login dialogs. The login
 * dialog path has two stages. First, buildLoginDialog shows or reuses a tagged LoginDialogFragment
 * and gives it a LoginDialogCallback. When that dialog finishes, the callback calls back into
 * launchLoginActivity, which starts the phone login activity with an intent from
 * buildNewLoginIntent. Router instances come from ImplRegistry.
 */
package com.velbeno.gifshow.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PlayDurationStat;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.FragmentBackHandler;
import com.velbeno.gifshow.login.activity.BindPhoneRouter;
import com.velbeno.gifshow.login.activity.ChangePhoneVerifyRouter;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.login.activity.VerifyPhoneRouter;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.gifshow.login.fragment.WebViewChangeVerifyFragment;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.page.router.RouteBuilder;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class LoginPluginImpl implements LoginPlugin {
  /**
   * Request code 0x1002 (4098), under which the login activity is started for a result on a
   * GifshowActivity.
   */
  static final int REQ_LOGIN_FINISH = 0x1002;
  /**
   * Used both to look up and to show the login dialog, so a second request finds the first dialog
   * in the fragment manager.
   */
  static final String LOGIN_DIALOG_TAG = "login_dialog";

  @Override
  public RouteBuilder buildVerifyPhoneLauncher(Context context, String token,
      String phoneNumber, boolean showResetMobileLink, String verifyTrustDeviceToken, String verifyUserId) {
    RouteBuilder builder = ImplRegistry.createInstance(VerifyPhoneRouter.class)
        .create(context, showResetMobileLink, token)
        .withPhoneNumber(phoneNumber)
        .withVerifyTrustDeviceToken(verifyTrustDeviceToken)
        .withVerifyUserId(verifyUserId);
    // On Android, starting an activity from a context that is not an Activity needs
    // FLAG_ACTIVITY_NEW_TASK. FLAG_ACTIVITY_SINGLE_TOP is added in every case, so an instance
    // already at the top of the task is not launched a second time.
    if (!(context instanceof Activity)) {
      builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    builder.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return builder;
  }

  /**
   * Same verify route, driven by page text, type and whether a mobile number is needed, instead of
   * a known phone number and trust-device data.
   */
  @Override
  public RouteBuilder buildVerifyPhoneLauncher(Context context, String pageText,
      String token, int type, boolean needMobile, boolean showResetMobileLink, boolean accountSecurityVerify, boolean needVerify) {
    RouteBuilder builder = ImplRegistry.createInstance(VerifyPhoneRouter.class)
        .create(context, accountSecurityVerify, token)
        .withShowResetMobileLink(showResetMobileLink).withTitle(pageText).withType(type).withNeedMobile(needMobile).withNeedVerify(needVerify);
    // Same flag rules as the first overload.
    if (!(context instanceof Activity)) {
      builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    builder.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return builder;
  }

  /**
   * Variant that supplies both a title and a phone number.
   */
  @Override
  public RouteBuilder buildVerifyPhoneLauncher(Context context, String title, String token, int type, String phoneNumber, boolean showResetMobileLink, boolean accountSecurityVerify, boolean needVerify) {
    RouteBuilder builder = ImplRegistry.createInstance(VerifyPhoneRouter.class)
        .create(context, accountSecurityVerify, token)
        .withShowResetMobileLink(showResetMobileLink).withTitle(title).withType(type).withPhoneNumber(phoneNumber).withNeedVerify(needVerify);
    // Same flag rules as the first overload.
    if (!(context instanceof Activity)) {
      builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    builder.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return builder;
  }

  /**
   * Shows the verify-phone screen as a cancelable dialog and returns its content fragment at once.
   */
  @Override
  public BaseRecyclerFragment buildVerifyPhoneDialog(FragmentActivity activity, String title, String submitText, boolean popBackSubmit, String prompt, int type, boolean needMobile, boolean showResetMobileLink, boolean accountSecurityVerify, boolean needVerify, String verifyTrustDeviceToken, String verifyUserId) {

    // Created before the dialog, so this same instance can be returned to the caller and wired to
    // dismiss the dialog; its arguments are attached only when the dialog calls the factory.
    WebViewChangeVerifyFragment fragment = new WebViewChangeVerifyFragment();

    FragmentBackHandler dialog = new FragmentBackHandler();
    dialog.enableBackHandling = false;
    dialog.contentFragmentFactory = () -> {
      // Each parameter is copied under a fixed key at the moment the factory runs, not when this
      // method is called.
      Bundle arguments = new Bundle();
      arguments.putBoolean("show_reset_mobile_link", showResetMobileLink);
      arguments.putString("title", title);
      arguments.putString("prompt", prompt);
      arguments.putString("submit_text", submitText);
      arguments.putBoolean("pop_back_submit", popBackSubmit);
      arguments.putInt("type", type);
      arguments.putBoolean("need_mobile", needMobile);
      arguments.putBoolean("accountSecurityVerify", accountSecurityVerify);
      arguments.putBoolean("need_verify", needVerify);
      arguments.putString("verify_trust_device_token", verifyTrustDeviceToken);
      arguments.putString("verify_userid", verifyUserId);

      // The keyboard is hidden only when the window exists, then dismiss() is called on the same dialog.
      fragment.dismissCallback = () -> {
        if (dialog.getDialog() != null && dialog.getDialog().getWindow() != null) {
          UiUtils.hideKeyboardFromWindow(dialog.getDialog().getWindow());
        }
        dialog.dismiss();
      };
      fragment.setArguments(arguments);
      return fragment;
    };
    dialog.setCancelable(true);
    // show throws IllegalStateException if the fragment manager has already saved its state; the
    // error is only printed, and the fragment is still returned even though no dialog appeared.
    try {
      dialog.show(activity.getSupportFragmentManager(), "verify_phone");
    } catch (IllegalStateException ex) {
      ex.printStackTrace();
    }
    return fragment;
  }

  @Override
  public RouteBuilder buildBindPhoneLauncher(final Context context,
      final boolean showReturn, boolean fromAccountProtect, final String pageText,
      boolean showSkipGuide, boolean skipToMainActivity, String from, int needCaptcha) {
    // showReturn goes into create, while the withShowReturn call takes skipToMainActivity.
    return ImplRegistry.createInstance(BindPhoneRouter.class)
        .create(context, pageText, needCaptcha, showReturn)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .withShowReturn(skipToMainActivity)
        .withShowSkipGuide(showSkipGuide)
        .withBindForAccountReason(fromAccountProtect);
  }

  @Override
  public RouteBuilder buildBindPhoneLauncher(Context context, boolean showReturn,
      String pageText, String regex, int needCaptcha) {
    // Both flags come from pageText: if isEmpty(pageText), the return control shows and the skip
    // guide is hidden, and any other text does the opposite; for example "" gives true and false,
    // while "Bind" gives false and true.
    return ImplRegistry.createInstance(BindPhoneRouter.class)
        .create(context, pageText, needCaptcha, showReturn)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .withShowReturn(StringUtils.isEmpty(pageText))
        .withShowSkipGuide(!StringUtils.isEmpty(pageText));
  }

  @Override
  public RouteBuilder buildBindPhoneLauncher(Context context, boolean showSkipGuide,  boolean showReturn) {
    return ImplRegistry.createInstance(BindPhoneRouter.class)
        .create(context, null, 0, showSkipGuide)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .withShowReturn(false)
        .withShowSkipGuide(true)
        .withShowReturn(showReturn);
  }

  @Override
  public boolean isAvailable() {
    // Always reports the plugin as present.
    return true;
  }

  @Override
  public RouteBuilder buildLoginLauncher(Context context, String referrer, String identity,
                                         int loginSource, String featureId, QPhoto photo, QUser user, QPreInfo preInfo, ActivityResultCallback callback) {
    // Delegates to a LoginLauncher from the registry, which receives referrer, identity and
    // featureId as source, sourceForLog and sourceTitle.
    return ImplRegistry.createInstance(LoginLauncher.class).configure(context, referrer, identity, loginSource, featureId, photo, user, preInfo, callback);
  }

  @Override
  public void buildLoginDialog(FragmentActivity activity, String referrer, String identity,
      int loginSource, String featureId, QPhoto photo, QUser user, QPreInfo preInfo, ActivityResultCallback callback) {

    // Uses the same keys as the activity intent in buildNewLoginIntent; the user is stored as JSON
    // text, and only when present.
    Bundle bundle = new Bundle();
    bundle.putString("SOURCE", referrer);
    bundle.putString("SOURCE_FOR_LOG", identity);
    bundle.putSerializable("SOURCE_PHOTO", photo);
    bundle.putInt("SOURCE_LOGIN", loginSource);
    bundle.putString("SOURCE_TITLE", featureId);
    if (user != null) {
      bundle.putString("SOURCE_USER", user.toJSON().toString());
    }
    bundle.putSerializable("SOURCE_PRE_INFO", preInfo);

    // A dialog found under the tag is reused unless it is being removed, so repeated requests
    // update one dialog instead of stacking new ones.
    Fragment previous = activity.getSupportFragmentManager().findFragmentByTag(LOGIN_DIALOG_TAG);
    LoginDialogFragment dialog = null;
    if (previous instanceof LoginDialogFragment && !previous.isRemoving()) {
      dialog = (LoginDialogFragment) previous;
    }

    if (dialog == null) {
      dialog = LoginDialogFragment.newInstance(bundle);
    } else {
      try{
        dialog.setArguments(bundle);
      } catch (IllegalStateException e){
        // the fragment is already active, so update its existing arguments in place
        Bundle mArguments = dialog.getArguments();
        if(mArguments != null){
          // Values missing from the new bundle become defaults here; with a null user, SOURCE_USER
          // is overwritten with an empty string, and a null referrer becomes "".
          mArguments.putString("SOURCE", bundle.getString("SOURCE", ""));
          mArguments.putString("SOURCE_FOR_LOG", bundle.getString("SOURCE_FOR_LOG", ""));
          mArguments.putSerializable("SOURCE_PHOTO", bundle.getSerializable("SOURCE_PHOTO"));
          mArguments.putInt("SOURCE_LOGIN", bundle.getInt("SOURCE_LOGIN", 0));
          mArguments.putString("SOURCE_TITLE", bundle.getString("SOURCE_TITLE", ""));
          mArguments.putString("SOURCE_USER", bundle.getString("SOURCE_USER", ""));
          mArguments.putSerializable("SOURCE_PRE_INFO", bundle.getSerializable("SOURCE_PRE_INFO"));
        }
        if(dialog.isAdded()){
          LoginDialogFragment.isPageLoggable();
        }
      }
    }
    // Both fields are overwritten on every call, so a reused dialog reports to the latest request.
    dialog.router = callback;
    dialog.callback = new LoginDialogCallback(this, activity, referrer, identity, loginSource, featureId, photo, user, preInfo, callback);
    // The play-duration session starts before show is attempted, so it starts even when show then
    // fails.
    PlayDurationStat.getInstance().startSession();
    try {
      // As in buildVerifyPhoneDialog, a show after the state is saved is printed and otherwise
      // ignored.
      dialog.show(activity.getSupportFragmentManager(), LOGIN_DIALOG_TAG);
    } catch (IllegalStateException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * appendUrlParam becomes the login_with_phone extra. Only a GifshowActivity starts the intent
   * for a result, routing it to callback under REQ_LOGIN_FINISH; any other activity starts it
   * plainly, and callback receives nothing from this call.
   */
  void launchLoginActivity(FragmentActivity activity, String source, String identity, int loginSource, String featureId, QPhoto photo, QUser user, QPreInfo preInfo, ActivityResultCallback callback, boolean appendUrlParam, boolean isFinish){
    Intent intent = buildNewLoginIntent(activity, source, identity, loginSource, featureId, photo, user, preInfo, callback, isFinish);
    intent.putExtra("login_with_phone", appendUrlParam);
    if (activity instanceof GifshowActivity) {
      ((GifshowActivity) activity).startForResult(intent, REQ_LOGIN_FINISH, callback);
    } else {
      activity.startActivity(intent);
    }
  }

  Intent buildNewLoginIntent(Context context, String source, String identity, int loginSource, String featureId, QPhoto photo, QUser user, QPreInfo preInfo, ActivityResultCallback callback, boolean isFinish) {
    // isFinish is written as CAN_GO_BACK, photo and preInfo go in as extras directly, and the user
    // is stored as JSON text and left out when null.
    Intent intent = new Intent(context, LoginWithPhoneActivity.class);
    intent.putExtra("SOURCE", source);
    intent.putExtra("SOURCE_FOR_LOG", identity);
    intent.putExtra("CAN_GO_BACK", isFinish);
    intent.putExtra("SOURCE_PHOTO", photo);
    intent.putExtra("SOURCE_LOGIN", loginSource);
    intent.putExtra("SOURCE_TITLE", featureId);
    if (user != null) {
      intent.putExtra("SOURCE_USER", user.toJSON().toString());
    }
    intent.putExtra("SOURCE_PRE_INFO", preInfo);
    return intent;
  }

  @Override
  public RouteBuilder buildChangePhoneVerifyLauncher(Context context) {
    return ImplRegistry.createInstance(ChangePhoneVerifyRouter.class).create(context);
  }

}
