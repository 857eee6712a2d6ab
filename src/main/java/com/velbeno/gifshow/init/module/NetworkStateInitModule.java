/*
 * Records how long each network state lasts while the app is in the foreground. Each connectivity
 * broadcast first queues a report of the event in progress, then queues a task that builds a new
 * event with its start time and network details. Going to the background reports the current event
 * and unregisters the receiver. networkEvent is read and written only inside tasks on executor,
 * and each broadcast queues its report task before its replace task.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.util.NetworkTypeResolver;
import com.velbeno.utility.NetworkUtil;

import java.util.concurrent.Executor;

public class NetworkStateInitModule extends AppInitModule {
  private final Executor executor = AsyncExecutor.newExecutor("network-stat-collector", 1);

  private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      reportNetworkStat();
      executor.execute(() -> {
        Application application = GifshowApplication.getAppContext();
        ClientStat.NetworkStatEvent networkEvent = new ClientStat.NetworkStatEvent();
        networkEvent.startTimestamp = SystemClock.elapsedRealtime();
        networkEvent.type = NetworkTypeResolver.getNetworkType(application);
        // A type of 2 records the SSID and BSSID; any other type records the ISP name instead.
        if (networkEvent.type == 2) {
          networkEvent.ssid = NetworkUtil.getSsid(application);
          networkEvent.bssid = NetworkUtil.getBssid(application);
        } else {
          networkEvent.isp = NetworkUtil.getIspName(application);
        }
        NetworkStateInitModule.this.networkEvent = networkEvent;
      });
    }
  };

  private final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

  ClientStat.NetworkStatEvent networkEvent;

  @Override
  public final void onBackground() {
    reportNetworkStat();
    // Unregistering throws IllegalArgumentException when the receiver is not registered, for
    // example when onBackground arrives without an earlier onForeground.
    GifshowApplication.getAppContext().unregisterReceiver(connectivityReceiver);
  }

  @Override
  public final void onForeground() {
    GifshowApplication.getAppContext().registerReceiver(connectivityReceiver, connectivityFilter);
  }

  private void reportNetworkStat() {
    executor.execute(() -> {
      // With no event pending nothing is logged, so two reports in a row log only once.
      if (networkEvent == null) {
        return;
      }
      networkEvent.endTimestamp = SystemClock.elapsedRealtime();
      // Uses elapsedRealtime for both ends, so wall-clock changes do not affect the duration: a
      // start of 1000 ms and an end of 61000 ms give 60000 ms.
      networkEvent.totalDuration = networkEvent.endTimestamp - networkEvent.startTimestamp;
      ClientStat.StatPackage sp = new ClientStat.StatPackage();
      sp.networkStatEvent = networkEvent;
      ClientLogger.logStatEvent(sp);
      // Clearing the event makes each report one-shot until the next broadcast creates a new
      // event.
      networkEvent = null;
    });
  }
}
