/*
 * Decides for each error whether to refresh the token or pass the error on.
 */
package com.velbeno.gifshow.retrofit.error;

import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class TokenRetryMapper implements Function {
  private final TokenRetryHandler owner;

  TokenRetryMapper(TokenRetryHandler tokenRetryHandler) {
    this.owner = tokenRetryHandler;
  }

  @Override
  public final Object apply(Object obj) {
    TokenRetryHandler tokenRetryHandler = this.owner;
    Throwable throwable = (Throwable) obj;
    if (throwable instanceof KwaiException) {
      // Error 6001 refreshes the token, at most twice.
      if (((KwaiException) throwable).mErrorCode != 6001) {
        return Observable.error(throwable);
      }
      // Counting from zero, the first two 6001 errors start a refresh and raise the count to 1 and
      // 2; the third goes back as an error.
      if (tokenRetryHandler.retryCount >= 2) {
        return Observable.error(throwable);
      }
      tokenRetryHandler.retryCount++;
      return Observable.fromPublisher(TokenRefreshPublisher.INSTANCE);
    }
    return Observable.error(throwable);
  }
}
