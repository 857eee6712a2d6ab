/*
 * Handles the authorization activity's result. On RESULT_OK it sends the token and signature
 * stored by AuthIntentConsumer to receiveQrLogin, maps the response with ResponseMapper and passes
 * it to TokenSaveConsumer, and any error in that chain goes to onLoginError.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.TokenResponse;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

final class AuthResultCallback implements ActivityResultCallback {
  private final KwaiTokenActivity activity;

  AuthResultCallback(KwaiTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final KwaiTokenActivity activity = this.activity;
    // Any result code other than RESULT_OK finishes the activity as cancelled and shows the
    // cancelled toast.
    if (resultCode == Activity.RESULT_OK) {
      GameLiveServices.liveService().receiveQrLogin(activity.token, activity.title)
          .map(new ResponseMapper<TokenResponse>())
          .subscribe(new TokenSaveConsumer(activity), new Consumer<Throwable>(){
            @Override public void accept(Throwable throwable) throws Exception {
              activity.onLoginError(throwable);
            }
          });
    } else {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
      ToastUtil.alertInPendingActivity(null, R.string.cancelled);
    }
  }
}
