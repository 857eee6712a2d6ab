/*
 * While the app is in the foreground, this module periodically runs a Wi-Fi scan task on a
 * background executor and logs each resulting stat event through ClientLogger. onForeground starts
 * an RxJava interval timer and onBackground disposes it, so the timer field is the state that
 * links the two calls.
 */
package com.velbeno.gifshow.init.module;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.WiFiStatCallback;
import com.velbeno.gifshow.log.WifiScanTask;
import com.velbeno.gifshow.log.stat.StatCallback;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class WifiStateInitModule extends AppInitModule {
  private WiFiStatCallback statLogger = new WiFiStatCallback();
  private Disposable timer;

  static final void reportWifiStat(ClientStat.WiFiStatEvent wiFiStatEvent) {
    // A null event is dropped, so nothing is logged for a scan that yields no result.
    if (wiFiStatEvent != null) {
      ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
      statPackage.wifiStatEvent = wiFiStatEvent;
      ClientLogger.logStatEvent(statPackage);
    }
  }

  @Override
  public final void onBackground() {
    DisposableHelper.dispose(this.timer);
  }

  @Override
  public final void onForeground() {
    // Runs every 300 s after an initial delay of 10 s.
    this.timer = Observable.interval(10, 300, TimeUnit.SECONDS).subscribe(tick -> {
      StatCallback.Listener<ClientStat.WiFiStatEvent> callback = WifiStateInitModule::reportWifiStat;
      // The scan runs off the timer thread, and its result comes back through reportWifiStat.
      AsyncExecutor.execute(new WifiScanTask(callback));
    }, Functions.emptyConsumer());
  }
}
