/*
 * Refreshes the login token for each subscriber. It asks the API with the current user's pass
 * token and sid and maps the reply through ResponseMapper. TokenSaveConsumer then stores and emits
 * the result, while errors go to the subscriber.
 */
package com.velbeno.gifshow.retrofit.error;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

final class TokenRefreshPublisher implements Publisher {
  static final Publisher INSTANCE = new TokenRefreshPublisher();

  private TokenRefreshPublisher() {
  }

  @Override
  public final void subscribe(final Subscriber subscriber) {
    GifshowApplication.getApiService().refreshToken(GifshowApplication.currentUser.getPassToken(), GifshowApplication.currentUser.getSid()).map(new ResponseMapper<>()).subscribe(new TokenSaveConsumer(subscriber), throwable -> subscriber.onError(throwable));
  }
}
