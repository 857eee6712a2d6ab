package com.kwai.async;

import android.os.HandlerThread;
import android.os.Process;

/**
 * One started background HandlerThread shared by monitors that post periodic work.
 */
public final class AsyncHandlerThread extends HandlerThread {

  private static AsyncHandlerThread sInstance;

  private AsyncHandlerThread() {
    super("async-handler-thread", Process.THREAD_PRIORITY_BACKGROUND);
  }

  public static synchronized AsyncHandlerThread getInstance() {
    if (sInstance == null) {
      sInstance = new AsyncHandlerThread();
      sInstance.start();
    }
    return sInstance;
  }
}
