package com.velbeno.gifshow.retrofit.error;

import io.reactivex.functions.Function;
import io.reactivex.l;

import retrofit2.b_2;

public final class AntiSpamErrorHandler implements Function {
  final b_2 call;

  public AntiSpamErrorHandler(b_2 call) {
    this.call = call;
  }

  @Override
  public final Object apply(Object obj) {
    return ((l) obj).flatMap(new AntiSpamErrorMapper(this));
  }
}
