package com.velbeno.retrofit.rx;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.utility.Log;

import io.reactivex.functions.Consumer;

public final class AsyncConsumer {

  private AsyncConsumer() {}

  /**
   * Runs the consumer on the async scheduler, so slow side effects (cache writes) don't hold up the
   * stream; its failures are logged.
   */
  public static <T> Consumer<T> wrap(final Consumer<? super T> consumer) {
    return new Consumer<T>() {
      @Override
      public void accept(final T value) {
        AsyncSchedulers.ASYNC.scheduleDirect(new Runnable() {
          @Override
          public void run() {
            try {
              consumer.accept(value);
            } catch (Exception e) {
              Log.e("AsyncConsumer", "async consumer failed", e);
            }
          }
        });
      }
    };
  }
}
