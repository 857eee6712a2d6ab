/*
 * After the home activity is displayed, or five seconds after it is created, requests the
 * live-streaming authorization status on a background thread and saves the parsed status in
 * AppSettings.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

public class RefreshLiveAuthStatus extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    runInBackgroundDelayed(
        () -> GifshowApplication.getApiService().liveAuthStatus()
            .map(new ResponseMapper<>())
            .subscribe(
                response -> {
                  AppSettings.setLiveStreamStatus(LiveStreamStatus.parseFrom(response.mStatus));
                },
                Functions.emptyConsumer()
            )
    );
  }
}
