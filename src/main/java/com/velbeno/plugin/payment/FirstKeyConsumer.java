/*
 * Stores the key from the first key service's response into a shared pair, as a doOnNext step
 * while PayKeyManager fetches both keys.
 */
package com.velbeno.plugin.payment;

import com.velbeno.gifshow.model.response.PayEncryptKeyResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

final class FirstKeyConsumer implements Consumer<ApiResponse<PayEncryptKeyResponse>> {
  private final PayKeyManager.PayKeyPair keys;

  FirstKeyConsumer(PayKeyManager.PayKeyPair keys) {
    this.keys = keys;
  }

  @Override
  public final void accept(ApiResponse<PayEncryptKeyResponse> result) {
    // result.data must be non-null here, or this step throws and the key stream errors.
    this.keys.firstKey = result.data.mKey;
  }
}
