/*
 * Zip combiner for retries: passes the attempt number through, or throws wrapping the error once
 * it exceeds maxRetries.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.BiFunction;

final class RetryAttemptBiFunction implements BiFunction<Throwable, Integer, Integer> {
  private final int maxRetries;

  RetryAttemptBiFunction(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  @Override
  public final Integer apply(Throwable err, Integer retryCount) throws Exception {
    // With maxRetries 3, attempt 4 throws.
    if (retryCount > maxRetries) {
      throw new Exception(err);
    }
    return retryCount;
  }
}
