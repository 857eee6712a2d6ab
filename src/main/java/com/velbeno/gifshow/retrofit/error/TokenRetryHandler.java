/*
 * Maps a stream of errors through TokenRetryMapper, which counts token refreshes in retryCount
 * across that whole stream.
 */
package com.velbeno.gifshow.retrofit.error;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class TokenRetryHandler implements Function {
  int retryCount;

  @Override
  public final Object apply(Object obj) {
    return ((Observable) obj).flatMap(new TokenRetryMapper(this));
  }
}
