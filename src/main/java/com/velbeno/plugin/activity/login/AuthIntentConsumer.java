/*
 * Receives the icon bytes from AppIconLoader and stores the login-start token and signature on the
 * activity. It then launches the authorization activity for a result, with the token, signature,
 * icon and app name as extras, and AuthResultCallback handles the reply.
 */
package com.velbeno.plugin.activity.login;

import android.content.ComponentName;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.response.LoginByKwaiStartResponse;

import io.reactivex.functions.Consumer;

final class AuthIntentConsumer implements Consumer<byte[]> {
  private final KwaiTokenActivity activity;
  private final LoginByKwaiStartResponse loginResponse;

  AuthIntentConsumer(KwaiTokenActivity activity, LoginByKwaiStartResponse loginResponse) {
    this.activity = activity;
    this.loginResponse = loginResponse;
  }

  @Override
  public final void accept(byte[] bytes) {
    final KwaiTokenActivity activity = this.activity;
    LoginByKwaiStartResponse loginResponse = this.loginResponse;
    byte[] iconBytes = bytes;
    // AuthResultCallback reads token and title back from the activity when the result arrives, so
    // they are set here before startForResult.
    activity.token = loginResponse.mToken;
    activity.title = loginResponse.mSig;
    Intent authIntent = new Intent();
    authIntent
        .setComponent(new ComponentName("com.smile.gifmaker", "com.velbeno.plugin.qrcode.AuthorizationActivity"));
    authIntent.putExtra("qrLoginToken", loginResponse.mToken);
    authIntent.putExtra("qrLoginSignature", loginResponse.mSig);
    authIntent.putExtra("auth_app_icon", iconBytes);
    authIntent.putExtra("auth_app_name", activity.getString(R.string.live_partner_app_name));
    activity.startForResult(authIntent, 0, new AuthResultCallback(activity));
  }
}
