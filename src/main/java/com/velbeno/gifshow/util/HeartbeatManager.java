package com.velbeno.gifshow.util;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.notify.NotifyManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * Sends the clock request (the API's heartbeat call) once a minute for the life of the process,
 * telling the server whether the app has an activity on screen. The first one goes out at once.
 * Each answer's unread notice counts become the badges (NotifyManager), on the main thread.
 */
public final class HeartbeatManager {
  private static final long INTERVAL_SECONDS = 60;

  private Disposable mTimer;

  /**
   * Starts the heartbeat; a call while it runs does nothing. A failed beat is dropped and the next
   * one goes out on time.
   */
  public synchronized void start() {
    if (mTimer != null && !mTimer.isDisposed()) {
      return;
    }
    mTimer = Observable.interval(0, INTERVAL_SECONDS, TimeUnit.SECONDS)
        .flatMap(tick -> GifshowApplication.getApiService()
            .heartbeat(GifshowApplication.hasNoActivity() ? "1" : "0", "")
            .onErrorResumeNext(Observable.empty()))
        .observeOn(AsyncSchedulers.MAIN)
        .subscribe(response -> {
          if (response.data != null) {
            NotifyManager.getInstance().putMessages(response.data.getNotifyMessages());
          }
        }, Functions.emptyConsumer());
  }
}
