package com.kwai.imsdk.internal.util;

import com.kwai.chat.sdk.base.concurrent.pool.ThreadPools;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * Three shared RxJava schedulers: the Android main thread, the shared worker pool, and a single
 * thread that runs its work one task at a time.
 */
public final class ThreadSchedulers {
  public static final Scheduler MAIN_THREAD = AndroidSchedulers.mainThread();
  public static final Scheduler IO_THREAD = Schedulers.from(ThreadPools.WORKER_EXECUTOR);
  public static final Scheduler SINGLE_THREAD = Schedulers.from(Executors.newSingleThreadExecutor());
}
