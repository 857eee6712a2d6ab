/*
 * Keeps one shared offset between the server and device clocks. syncTime sends a heartbeat, reads
 * the Date header on the main thread and passes the estimate to onServerTime. onServerTime sets
 * the offset and hands the time to every listener that addServerClockListener queued. get supplies
 * this same object.
 */
package com.velbeno.gifshow.util;

import android.os.SystemClock;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.internal.http.HttpDate;

/**
 * Learns the server's time from the Date of its answer to the clock request (the API's heartbeat
 * call), corrected by half the round trip.
 */
public final class ServiceAdapterImpl implements ServiceAdapter, Supplier<ServiceAdapter> {
  private final List<ServerClockListener> mListeners = new ArrayList<>();
  private volatile Long mOffset;

  @Override
  public ServiceAdapter get() {
    return this;
  }

  @Override
  public void syncTime(final ServerClockListener listener) {
    final long sentAt = SystemClock.elapsedRealtime();
    GifshowApplication.getApiService().heartbeat("1", "")
        .observeOn(AsyncSchedulers.MAIN)
        .subscribe(response -> {
          String date = response.rawResponse == null ? null : response.rawResponse.header("Date");
          Date serverDate = date == null ? null : HttpDate.parse(date);
          if (serverDate == null) {
            return;
          }
          // Example: the request was sent at 10000 and answered at 10400 elapsed time, so halfTrip
          // is 200. The header time plus 200 ms is taken as the server's time now.
          long halfTrip = (SystemClock.elapsedRealtime() - sentAt) / 2;
          onServerTime(serverDate.getTime() + halfTrip);
          if (listener != null) {
            listener.onServerClock(getServerClock());
          }
        }, throwable -> Log.d("@", "fail to sync the server clock", throwable));
  }

  @Override
  public Long getServerClock() {
    Long offset = mOffset;
    return offset == null ? null : System.currentTimeMillis() + offset;
  }

  @Override
  public Long getClockOffset() {
    return mOffset;
  }

  @Override
  public void addServerClockListener(ServerClockListener listener) {
    Long now = getServerClock();
    if (now != null) {
      listener.onServerClock(now);
      return;
    }
    // The offset is checked again under the lock because onServerTime may set it between the first
    // check and here. Without this, a listener could be queued after the list was drained and
    // never be called.
    synchronized (mListeners) {
      now = getServerClock();
      if (now == null) {
        mListeners.add(listener);
        return;
      }
    }
    listener.onServerClock(now);
  }

  private void onServerTime(long serverTime) {
    // The offset is set before the list is drained, so a listener added afterwards gets the time
    // at once instead of being queued.
    mOffset = serverTime - System.currentTimeMillis();
    List<ServerClockListener> waiting;
    synchronized (mListeners) {
      waiting = new ArrayList<>(mListeners);
      mListeners.clear();
    }
    for (ServerClockListener listener : waiting) {
      listener.onServerClock(serverTime);
    }
  }

  private final long mCreatedAt = SystemClock.elapsedRealtime();

  @Override
  public Long getSessionDuration() {
    return SystemClock.elapsedRealtime() - mCreatedAt;
  }
}
