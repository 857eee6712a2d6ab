/*
 * Maps a stream of errors through AntiSpamErrorMapper and gives it this handler, so a check result
 * can be stored on the held call.
 */
package com.velbeno.gifshow.retrofit.error;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import retrofit2.Call;

public final class AntiSpamErrorHandler implements Function {
  final Call call;

  public AntiSpamErrorHandler(Call call) {
    this.call = call;
  }

  @Override
  public final Object apply(Object obj) {
    return ((Observable) obj).flatMap(new AntiSpamErrorMapper(this));
  }
}
