/*
 * Creates non-daemon threads named "threadpool-<prefix>-<n>" at a fixed priority, with n counting
 * from 1 for each factory.
 */
package com.kwai.chat.sdk.executor;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
  final String prefix;
  final int priority;
  int threadNumber;

  NamedThreadFactory(String prefix, int priority) {
    this.prefix = prefix;
    this.priority = priority;
    this.threadNumber = 0;
  }

  @Override
  public synchronized Thread newThread(Runnable r) {
    // Synchronizing this method gives concurrent callers distinct numbers.
    this.threadNumber++;
    Thread t =
        new Thread(r, String.format("threadpool-%s-%d", this.prefix, this.threadNumber));
    t.setDaemon(false);
    t.setPriority(this.priority);
    return t;
  }
}
