package com.velbeno.utility.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after its pool ("name-1", "name-2", ...), so that dumps show who made it.
 */
public class NamedThreadFactory implements ThreadFactory {

  private final String mName;
  private final AtomicInteger mCount = new AtomicInteger();

  public NamedThreadFactory(String name) {
    mName = name;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, mName + "-" + mCount.incrementAndGet());
  }
}
