package com.velbeno.gifshow.init.module;

import android.app.Activity;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * After a login (and at start, see CheckStartUpDialogModule), a user without a bound phone is asked to bind one when the server has set a bind
 * prompt text for this user; the prompt is shown once.
 */
public class CheckBindPhonePromptModule extends AppInitModule {
  @Override
  public final void onLoginFinished() {
    super.onLoginFinished();
    promptBindPhone();
  }

  static void promptBindPhone() {
    String tips = AppPreferences.getBindPhoneTips();
    Activity activity = GifshowApplication.getCurrentActivity();
    if (!GifshowApplication.currentUser.isLogined() || StringUtils.isEmpty(tips)
        || !StringUtils.isEmpty(AppPreferences.getBindPhone()) || activity == null) {
      return;
    }
    AppPreferences.setBindPhoneTips("");
    ImplRegistry.getInstance(LoginPlugin.class)
        .buildBindPhoneLauncher(activity, false, tips, null, 0)
        .start();
  }
}
