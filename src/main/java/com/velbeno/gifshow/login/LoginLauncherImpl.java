/*
 * Configures a login route by first marking the request as expecting a result. It then picks one
 * of three outcomes: no intent when a user is already logged in, an intent for the quick-login
 * activity when the login source is 4, or the login dialog shown through the registered
 * LoginPlugin, again with no intent. Only the quick-login intent gets the source extras.
 */
package com.velbeno.gifshow.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.login.activity.QuickLoginActivity;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.page.router.builder.BaseRouteBuilder;
import com.velbeno.utility.impl.ImplRegistry;

public final class LoginLauncherImpl extends BaseRouteBuilder<LoginLauncher> implements LoginLauncher {

    @Override
    public LoginLauncher configure(Context context, String source, String sourceForLog, int sourceLogin, String sourceTitle, QPhoto sourcePhoto, QUser sourceUser, QPreInfo sourcePrePhoto, ActivityResultCallback callback) {
      request.forResult = true;
      request.context = context;
      Intent inputIntent;
      if (GifshowApplication.currentUser.isLogined()) {
        // When a user is logged in, the request ends up with a null intent and no dialog is shown.
        inputIntent = null;
      } else {
        if (sourceLogin == 4) {
          inputIntent = new Intent(context, QuickLoginActivity.class);
          inputIntent.putExtra("start_enter_page_animation", R.anim.slide_in_from_left);
          inputIntent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_left);
        } else {
          // The context is cast to FragmentActivity here, so for any source other than 4 the
          // caller must pass one, or the cast throws ClassCastException.
          ImplRegistry.getInstance(LoginPlugin.class).buildLoginDialog((FragmentActivity) context, source, sourceForLog, sourceLogin, sourceTitle, sourcePhoto, sourceUser, sourcePrePhoto, callback);
          inputIntent = null;
        }
        if (inputIntent != null) {
          inputIntent.putExtra("SOURCE", source);
          inputIntent.putExtra("SOURCE_FOR_LOG", sourceForLog);
          inputIntent.putExtra("SOURCE_LOGIN", sourceLogin);
          inputIntent.putExtra("SOURCE_TITLE", sourceTitle);
          inputIntent.putExtra("SOURCE_PHOTO", sourcePhoto);
          // The user is stored as its JSON text and is left out entirely when null.
          if (sourceUser != null) {
            inputIntent.putExtra("SOURCE_USER", sourceUser.toJSON().toString());
          }
          inputIntent.putExtra("SOURCE_PRE_INFO", sourcePrePhoto);
        }
      }
      // Assigned on every path, so any earlier intent on this builder is overwritten.
      this.request.intent = inputIntent;
      return this;
    }

}
