package com.velbeno.gateway.pay.consumer;

import com.velbeno.gateway.pay.exception.GatewayPayException;
import com.velbeno.gateway.pay.response.PayResponse;

import io.reactivex.functions.Consumer;

/** Lets a gateway reply through only when its code is SUCCESS; any other code is an error. */
public final class ResponseConsumer implements Consumer<Object> {
  @Override
  public void accept(Object response) throws Exception {
    if (response instanceof PayResponse && !"SUCCESS".equals(((PayResponse<?>) response).mCode)) {
      throw new GatewayPayException((PayResponse<?>) response);
    }
  }
}
