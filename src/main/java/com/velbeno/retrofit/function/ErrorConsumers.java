package com.velbeno.retrofit.function;

import com.velbeno.utility.Log;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

public final class ErrorConsumers {

  private ErrorConsumers() {}

  /**
   * Hands each error to the consumer on the main thread; a failure inside the consumer is logged,
   * never passed back into the stream.
   */
  public static Consumer<Throwable> wrap(final Consumer<? super Throwable> consumer) {
    return new Consumer<Throwable>() {
      @Override
      public void accept(final Throwable throwable) {
        ThreadUtils.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              consumer.accept(throwable);
            } catch (Exception e) {
              Log.e("ErrorConsumers", "error consumer failed", e);
            }
          }
        });
      }
    };
  }
}
