/*
 * Factory for a retryWhen handler that retries up to maxRetries times, waiting 2 * 2^n units
 * before attempt n.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class RetryPolicies {
  public static Function<Observable<? extends Throwable>, Observable<?>> retryWithBackoff(final int maxRetries, final TimeUnit unit) {
    return new RetryWithBackoffFunction(maxRetries, 2, 2, unit);
  }
}
