/*
 * Thread factory that names threads prefix-pool-thread. The pool number comes from a static
 * counter, one per factory, and the thread number from a counter in each factory. Each thread
 * wraps its task in a PriorityRunnable that sets the Android thread priority to 10, background
 * level, before running it. The Java thread itself is forced to non-daemon and NORM_PRIORITY.
 */
package com.kwai.kanas.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  private static final AtomicInteger poolNumber =
      new AtomicInteger(1);
  private final AtomicInteger threadNumber = new AtomicInteger(1);
  private final ThreadGroup group;
  private final String namePrefix;

  public NamedThreadFactory(String name) {
    SecurityManager securityManager = System.getSecurityManager();
    this.group = securityManager != null ? securityManager.getThreadGroup()
        : Thread.currentThread().getThreadGroup();
    // For example, the first factory created with name io gives threads io-1-1 and io-1-2, and a
    // second factory gives io-2-1.
    this.namePrefix = name + "-" + poolNumber.getAndIncrement() + "-";
  }

  static final void doNothing() {
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    boolean isUserThread;
    Runnable target;
    if (runnable == null) {
      // A null task is replaced by a no-op, so the thread still starts and ends without error.
      target = NamedThreadFactory::doNothing;
    } else {
      target = runnable;
    }
    PriorityRunnable priorityRunnable = new PriorityRunnable(target);
    Thread thread = new Thread(this.group, priorityRunnable,
        this.namePrefix + this.threadNumber.getAndIncrement(), 0);
    if (thread.isDaemon()) {
      isUserThread = false;
    } else {
      isUserThread = true;
    }
    if (!isUserThread) {
      thread.setDaemon(false);
    }
    if (thread.getPriority() != 5) {
      thread.setPriority(Thread.NORM_PRIORITY);
    }
    return thread;
  }

  final class PriorityRunnable implements Runnable {
    final Runnable target;
    final int priority;

    PriorityRunnable(Runnable runnable) {
      this.target = runnable;
      this.priority = 10;
    }

    @Override
    public final void run() {
      // set the OS-level thread priority before running the task
      Process.setThreadPriority(this.priority);
      this.target.run();
    }
  }
}
