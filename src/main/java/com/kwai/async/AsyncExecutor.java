package com.kwai.async;

import com.velbeno.utility.concurrent.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background pool, and named pools for callers that need their own.
 */
public final class AsyncExecutor {

  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

  /** Holds the shared pool; it is made on first use. */
  public static final class Holder {
    public static final ExecutorService EXECUTOR = newExecutor("async-executor",
        Math.max(2, Math.min(CPU_COUNT - 1, 4)));

    private Holder() {
    }
  }

  private AsyncExecutor() {
  }

  public static void execute(Runnable runnable) {
    Holder.EXECUTOR.execute(runnable);
  }

  public static Future<?> submit(Runnable runnable) {
    return Holder.EXECUTOR.submit(runnable);
  }

  public static <T> Future<T> submit(Callable<T> callable) {
    return Holder.EXECUTOR.submit(callable);
  }

  /** A pool of at most {@code threads} threads named after {@code name}; idle threads end. */
  public static ExecutorService newExecutor(String name, int threads) {
    ThreadPoolExecutor executor = new AsyncThreadPoolExecutor(threads, threads, 10L,
        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name));
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }
}
