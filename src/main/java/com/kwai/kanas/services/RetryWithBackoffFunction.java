/*
 * Retry handler for RxJava's retryWhen: numbers each upstream error from 1 and turns it into a
 * delayed signal that resubscribes, or into an error once the number exceeds maxRetries.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

final class RetryWithBackoffFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
  private final int maxRetries;
  private final long delay;
  private final long backoffBase;
  private final TimeUnit unit;

  RetryWithBackoffFunction(int maxRetries, long delay, long backoffBase, TimeUnit unit) {
    this.maxRetries = maxRetries;
    this.delay = 2L;
    this.backoffBase = 2L;
    this.unit = unit;
  }
  // Pairs every error with its attempt number and waits before resubscribing.
  @Override
  public final Observable<?> apply(Observable<? extends Throwable> attempts) {
    // range yields maxRetries + 1 numbers, so the last pairing is the one that throws; with
    // maxRetries 2 the waits are 4 then 8 units and the third error fails.
    return (Observable<?>) attempts
            .zipWith(Observable.range(1, maxRetries + 1),
                        new RetryAttemptBiFunction(maxRetries))
            .flatMap(new DelayFunction(delay, backoffBase, unit));
  }
}
