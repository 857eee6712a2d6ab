package com.velbeno.utility.future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future whose work is done inside get(timeout, unit) by the subclass; get() waits without
 * limit and cancel() only marks it.
 */
public abstract class BaseFuture<V> implements Future<V> {

  private volatile boolean mCancelled;
  private volatile boolean mDone;

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    if (mDone) {
      return false;
    }
    mCancelled = true;
    return true;
  }

  @Override
  public boolean isCancelled() {
    return mCancelled;
  }

  @Override
  public boolean isDone() {
    return mDone || mCancelled;
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    try {
      V value = get(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
      mDone = true;
      return value;
    } catch (TimeoutException e) {
      throw new ExecutionException(e);
    }
  }
}
