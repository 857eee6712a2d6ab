/*
 * Links the login-start response to the icon step: it loads the icon bytes with AppIconLoader,
 * then delivers them, together with the response, to AuthIntentConsumer, which starts the
 * authorization intent.
 */
package com.velbeno.plugin.activity.login;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.model.response.LoginByKwaiStartResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class LoginStartConsumer implements Consumer<LoginByKwaiStartResponse> {
  private final KwaiTokenActivity activity;

  LoginStartConsumer(KwaiTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(LoginByKwaiStartResponse response) {
    final KwaiTokenActivity activity = this.activity;
    final LoginByKwaiStartResponse loginResponse = response;
    // Bitmap decoding and compression run on IO, and the switch to MAIN lets AuthIntentConsumer
    // write activity fields and start the intent on the UI thread.
    Observable.create(new AppIconLoader(activity))
        .subscribeOn(AsyncSchedulers.IO)
        .observeOn(AsyncSchedulers.MAIN)
        .subscribe(new AuthIntentConsumer(activity, loginResponse));
  }
}
