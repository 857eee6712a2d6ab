/*
 * Lazily builds a shared "network" pool with 2 core threads, 4 maximum threads and a queue of 4.
 * Tasks it rejects are handed to a one-thread "backup" pool with an unbounded queue. submit builds
 * both pools on its first call and returns null instead of throwing if initialization or
 * submission fails.
 */
package com.kwai.chat.sdk.executor;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
  private static ThreadPoolExecutor executor;

  /**
   * The flag is set last inside the synchronized method, but every submit still enters
   * ensureInitialized and takes its lock.
   */
  private static volatile boolean initialized = false;

  private static synchronized void ensureInitialized() {
    if (!initialized) {
      final ThreadPoolExecutor backupPool =
          new ThreadPoolExecutor(
              1,
              1,
              15,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue<>(),
              createThreadFactory("backup"));
      // 把backup pool的线程池中的线程都干掉
      backupPool.allowCoreThreadTimeOut(true);

      // 拒绝策略里，把拒绝的任务丢到backup里再执行
      RejectedExecutionHandler rejectedExecutionHandler =
          new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
              // Rejection happens once 4 threads are busy and 4 tasks are queued, so the ninth
              // concurrent task runs here instead.
              backupPool.execute(r);
              MyLog.info("Thread pool executor: reject work, put into backup pool");
            }
          };

      executor =
          new ThreadPoolExecutor(
              2,
              4,
              30,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue<>(4),
              createThreadFactory("network"),
              rejectedExecutionHandler);
      // Idle network threads, core ones included, exit after 30 seconds.
      executor.allowCoreThreadTimeOut(true);
      initialized = true;
    }
  }

  private static ThreadFactory createThreadFactory(String name) {
    return new NamedThreadFactory(name, Thread.NORM_PRIORITY);
  }

  public static Future<?> submit(Runnable runnable) {
    Future<?> future = null;
    try {
      ensureInitialized();
      // The Future is null whenever an exception is logged.
      future = executor.submit(runnable);
    } catch (Exception e) {
      MyLog.error(e);
    }
    return future;
  }
}
