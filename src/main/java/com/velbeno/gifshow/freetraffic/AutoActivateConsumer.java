/*
 * Handles a device-info response: it drops any stored auto-activate retry list, passes the
 * response to the manager, then activates the first listed auto-activate type if there is one.
 */
package com.velbeno.gifshow.freetraffic;

import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;

import io.reactivex.functions.Consumer;

final class AutoActivateConsumer implements Consumer {
  private final FreeTrafficManager manager;

  AutoActivateConsumer(FreeTrafficManager manager) {
    this.manager = manager;
  }

  @Override
  public final void accept(Object obj) {
    FreeTrafficManager freeTrafficManager = this.manager;
    FreeTrafficDeviceInfoResponse response = (FreeTrafficDeviceInfoResponse) obj;
    // The retry list is cleared first, so a retry saved by an earlier attempt is not replayed once
    // fresh device info has arrived.
    AutoActiveRetryStore.clearRetryTypes();
    freeTrafficManager.updateDeviceInfo(response);
    if (response.mAutoActiveTypeList != null && response.mAutoActiveTypeList.length > 0) {
      freeTrafficManager.activateType(response.mAutoActiveTypeList[0]);
    }
  }
}
