/*
 * Function whose apply ignores its input and starts a fresh request for the message config list.
 * The mapped reply goes to PushSettingsReloadConsumer, and an error goes to
 * PushSettingsFallbackConsumer. The subscription's Disposable is returned as the result.
 */
package com.velbeno.gifshow.settings;

import com.google.common.base.Function;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;

final class PushSettingsSubscribeFunction implements Function {
  private final PushSettingsActivity activity;

  PushSettingsSubscribeFunction(PushSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object apply(Object input) {
    PushSettingsActivity activity = this.activity;
    return GameLiveServices
        .messageConfigApi()
        .getConfigList()
        .map(new ResponseMapper<>())
        .subscribe(
            new PushSettingsReloadConsumer(activity),
            new PushSettingsFallbackConsumer(activity));
  }
}
