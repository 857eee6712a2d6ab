/*
 * Success callback for the free-traffic refresh. It casts the emitted item to
 * FreeTrafficDeviceInfoResponse, has the presenter render it, and then marks the presenter
 * subscribed so later binds use the cached response.
 */
package com.velbeno.gifshow.settings.entry;

import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;

import io.reactivex.functions.Consumer;

final class TrafficInfoConsumer
  implements Consumer
{
  TrafficInfoConsumer(FreeTrafficEntry.FreeTrafficPresenter paramFreeTrafficPresenter)
  {
	  presenter = paramFreeTrafficPresenter;
  }

  @Override
  public final void accept(Object paramObject)
  {
	  FreeTrafficEntry.FreeTrafficPresenter localFreeTrafficPresenter = presenter;
	  FreeTrafficDeviceInfoResponse response = (FreeTrafficDeviceInfoResponse)paramObject;
    localFreeTrafficPresenter.updateStatus(response);
    // Set only after updateStatus returns, so if rendering throws, the next bind refreshes again.
    localFreeTrafficPresenter.subscribed = true;
  }

  private final FreeTrafficEntry.FreeTrafficPresenter presenter;
}
