/*
 * Declares the login module's builders as an AvailabilityChecker. Most methods return a
 * RouteBuilder for a screen; buildVerifyPhoneDialog instead returns a BaseRecyclerFragment and
 * buildLoginDialog returns nothing. buildVerifyPhoneLauncher and buildBindPhoneLauncher each come
 * in three overloads that differ in which flags and strings they accept.
 */
package com.velbeno.gifshow.plugin.impl.login;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.page.router.RouteBuilder;
import com.velbeno.utility.availability.AvailabilityChecker;

public interface LoginPlugin extends AvailabilityChecker {
  RouteBuilder buildChangePhoneVerifyLauncher(Context context);

  RouteBuilder buildVerifyPhoneLauncher(Context context, String src, String phone, boolean finishIfLogin, String phoneTitle, String tag);

  /**
   * Unlike the other two verify-phone overloads, takes a requestCode together with licence,
   * interest and home-page flags.
   */
  RouteBuilder buildVerifyPhoneLauncher(Context context, String src, String phone, int requestCode,
      String phoneTitle, boolean showLicenses, boolean showInterests, boolean gotoHomePage);

  RouteBuilder buildBindPhoneLauncher(Context context, boolean finishIfLogin, String phone, String src, int flags);

  RouteBuilder buildBindPhoneLauncher(Context context, boolean finishIfLogin, boolean showInterestFilter);

  /**
   * @param finishIfLogin 登陆后是否finish
   */
  RouteBuilder buildBindPhoneLauncher(Context context, boolean finishIfLogin, boolean forceBind, String phone, boolean showInterestFilter, boolean gotoHomePage, String src, int flags);

  /**
   * Shares its login parameters (loginSource, loginAction, loginPhoto, loginUser, preInfo,
   * callback) with buildLoginDialog; this one starts from a Context and returns a RouteBuilder,
   * while the dialog form works on a FragmentActivity and returns nothing.
   */
  RouteBuilder buildLoginLauncher(
      Context context, String source, String tag, int loginSource, String loginAction, QPhoto loginPhoto, QUser loginUser, QPreInfo preInfo, ActivityResultCallback callback);

  /**
   * Takes a FragmentActivity but returns a BaseRecyclerFragment, unlike the launcher methods that
   * return RouteBuilder.
   */
  BaseRecyclerFragment buildVerifyPhoneDialog(FragmentActivity supportFragment, String action, String phone, boolean autoValidate, String countryCode, int actionId, boolean finishIfLogin, boolean showLicenses, boolean gotoHomePage, boolean autoPull, String src, String tag);

  void buildLoginDialog(FragmentActivity fm, String src, String message, int loginSource, String loginAction, QPhoto loginPhoto, QUser loginUser, QPreInfo
      preInfo, ActivityResultCallback callback);

  RouteBuilder buildVerifyPhoneLauncher(Context context, String source, String loginAction, int actionId, boolean saveInfo, boolean skip,
      boolean autoLogin, boolean gotoHomePage );
}
