package com.kwai.async;

import android.os.Handler;

/**
 * A Handler on {@link AsyncHandlerThread}, for work posted off the main thread.
 */
public final class AsyncHandlers {

  private static Handler sBackgroundHandler;

  private AsyncHandlers() {
  }

  public static synchronized Handler getBackgroundHandler() {
    if (sBackgroundHandler == null) {
      sBackgroundHandler = new Handler(AsyncHandlerThread.getInstance().getLooper());
    }
    return sBackgroundHandler;
  }
}
