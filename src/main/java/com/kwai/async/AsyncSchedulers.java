package com.kwai.async;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The Rx schedulers the app observes and subscribes on.
 */
public final class AsyncSchedulers {

  /** The main (UI) thread. */
  public static final Scheduler MAIN = AndroidSchedulers.mainThread();
  /** The shared background pool of {@link AsyncExecutor}. */
  public static final Scheduler ASYNC = Schedulers.from(AsyncExecutor.Holder.EXECUTOR);
  /** Network requests: a pool of its own so that slow requests don't hold up other work. */
  public static final Scheduler NETWORK = Schedulers.from(AsyncExecutor.newExecutor("async-network", 4));
  /** One thread for low-priority, ordered work such as logging. */
  public static final Scheduler BACKGROUND = Schedulers.from(AsyncExecutor.newExecutor("async-background", 1));
  /** Blocking file and database work. */
  public static final Scheduler IO = Schedulers.io();

  private AsyncSchedulers() {
  }
}
