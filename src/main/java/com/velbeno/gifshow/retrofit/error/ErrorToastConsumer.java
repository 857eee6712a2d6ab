package com.velbeno.gifshow.retrofit.error;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Consumer;

import retrofit2.b_2;

public final class ErrorToastConsumer implements Consumer {
  final b_2<Object> call;

  public ErrorToastConsumer(b_2<Object> call) {
    this.call = call;
  }

  @Override
  public final void accept(Object obj) {
    NetworkUtil.showToast(GifshowApplication.getAppContext());
  }
}
