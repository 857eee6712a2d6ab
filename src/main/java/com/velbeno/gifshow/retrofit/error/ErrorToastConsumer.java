/*
 * Shows NetworkUtil's network toast in the application context for every value it receives,
 * without reading the value.
 */
package com.velbeno.gifshow.retrofit.error;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Consumer;

import retrofit2.Call;

public final class ErrorToastConsumer implements Consumer {
  final Call<Object> call;

  public ErrorToastConsumer(Call<Object> call) {
    this.call = call;
  }

  @Override
  public final void accept(Object obj) {
    NetworkUtil.showToast(GifshowApplication.getAppContext());
  }
}
