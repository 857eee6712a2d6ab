/*
 * Registers a connectivity change receiver on the home activity when it is created and unregisters
 * it when that activity is destroyed.
 */
package com.velbeno.gifshow.init.module;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.receiver.NetConnectionChangeReceiver;

public class NetworkReceiverInitModule extends AppInitModule {
  private BroadcastReceiver receiver;

  @Override
  public final void onHomeActivityCreate(HomeActivity activity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(activity, savedInstanceState);
    // The null check stops a second create from registering another receiver while one is still
    // held.
    if (receiver == null) {
      // 注册广播接收
      receiver = new NetConnectionChangeReceiver();
      IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      activity.registerReceiver(receiver, intentFilter);
    }
  }

  @Override
  public final void onHomeActivityDestroy(HomeActivity activity) {
    super.onHomeActivityDestroy(activity);
    // Any exception from unregistering is ignored, for example Android's IllegalArgumentException
    // for a receiver that is not registered. In that case receiver is not cleared, since the
    // assignment comes after the call.
    try {
      if (receiver != null) {
        activity.unregisterReceiver(receiver);
        receiver = null;
      }
    } catch (Exception ignored) {
    }
  }
}
