package com.kwai.imsdk.internal.util;

import io.reactivex.functions.Consumer;

/**
 * An RxJava error consumer whose accept passes each throwable to logThrowable, which subclasses
 * can override.
 */
public class ThrowableConsumer implements Consumer<Throwable> {
  @Override
  public void accept(Throwable throwable) {
    logThrowable(throwable);
  }

  public void logThrowable(Throwable throwable) {
    new StringBuilder(" throwable ").append(throwable);
  }

}
