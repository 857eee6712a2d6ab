/*
 * Turns a retry attempt number into a timer Observable that emits once after an exponentially
 * growing wait; RetryWithBackoffFunction flatMaps each attempt through it.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

final class DelayFunction implements Function<Integer, Observable<?>> {
  private final long delay;
  private final long backoffBase;
  private final TimeUnit unit;

  DelayFunction(long delay, long backoffBase, TimeUnit unit) {
    this.delay = delay;
    this.backoffBase = backoffBase;
    this.unit = unit;
  }

  // Waits delay * backoffBase^retryCount units.
  @Override
  public final Observable<?> apply(Integer retryCount) {
    // With delay 2 and base 2, attempt 1 waits 4 units and attempt 3 waits 16; Math.pow returns a
    // double, which the cast truncates to long.
    return Observable.timer(
            this.delay * (long) Math.pow(this.backoffBase, retryCount), this.unit);
  }
}
