package com.kwai.kanas.services;

import io.reactivex.functions.Function;
import io.reactivex.l;

import java.util.concurrent.TimeUnit;

/**
 * Retry handler that tags each error with an attempt count and maps that count to a wait.
 */
final class RetryWithBackoffFunction implements Function<l<? extends Throwable>, l<?>> {
  private final int maxRetries;
  private final long delay;
  private final long backoffBase;
  private final TimeUnit unit;

  RetryWithBackoffFunction(int maxRetries, long delay, long backoffBase, TimeUnit unit) {
    this.maxRetries = maxRetries;
    // The delay and backoffBase arguments are not stored. Both fields are always 2.
    this.delay = 2L;
    this.backoffBase = 2L;
    this.unit = unit;
  }
  // Pairs every error with its attempt number and waits before resubscribing.
  @Override
  public final l<?> apply(l<? extends Throwable> attempts) {
    // RetryAttemptBiFunction throws once a count exceeds maxRetries, which ends the retries with
    // that error.
    return (l<?>) attempts
            .zipWith(l.range(1, maxRetries + 1),
                        new RetryAttemptBiFunction(maxRetries))
            .flatMap(new DelayFunction(delay, backoffBase, unit));
  }
}
