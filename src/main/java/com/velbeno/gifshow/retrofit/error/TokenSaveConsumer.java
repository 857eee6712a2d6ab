/*
 * Stores a refreshed token on the current user, then emits it and completes the waiting
 * subscriber.
 */
package com.velbeno.gifshow.retrofit.error;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.TokenResponse;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscriber;

final class TokenSaveConsumer implements Consumer {
  private final Subscriber subscriber;

  TokenSaveConsumer(Subscriber subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public final void accept(Object obj) {
    Subscriber subscriber = this.subscriber;
    TokenResponse tokenResponse = (TokenResponse) obj;
    // Saved before onNext, so whatever runs on that item already sees the new token.
    GifshowApplication.currentUser.saveTokenResponse(tokenResponse);
    subscriber.onNext(tokenResponse);
    subscriber.onComplete();
  }
}
