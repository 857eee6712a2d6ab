/*
 * Acts on the answer from AuthAppInstalledQuery. When the authorization app is present, it starts
 * the QR login request and hands the mapped start response to LoginStartConsumer; otherwise it
 * finishes with the not-installed message.
 */
package com.velbeno.plugin.activity.login;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.LoginByKwaiStartResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

final class InstalledCheckConsumer implements Consumer<Boolean> {
  private final KwaiTokenActivity activity;

  InstalledCheckConsumer(KwaiTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Boolean present) {
    final KwaiTokenActivity activity = this.activity;
    if (present) {
      // Any error in the request chain goes to onLoginError, and the activity is not finished
      // here.
      GameLiveServices.liveService().startQrLogin("APP_GAME_ZONE")
          .map(new ResponseMapper<LoginByKwaiStartResponse>())
          .subscribe(new LoginStartConsumer(activity), new Consumer<Throwable>(){
            @Override public void accept(Throwable throwable) throws Exception {
              activity.onLoginError(throwable);
            }
          });
    } else {
      activity.finishWithError(activity.getString(R.string.no_intall_kwai));
    }
  }
}
