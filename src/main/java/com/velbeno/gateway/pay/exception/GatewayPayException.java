/*
 * IOException that carries the gateway's PayResponse, so a gateway error can travel along OkHttp
 * and Rx error paths. The getters read the code and message from that response.
 */
package com.velbeno.gateway.pay.exception;

import com.velbeno.gateway.pay.response.PayResponse;

import java.io.IOException;

public class GatewayPayException extends IOException {
  public final PayResponse<?> mResponse;

  public GatewayPayException(PayResponse<?> response) {
    mResponse = response;
  }

  public String getErrorCode() {
    return mResponse.mCode;
  }

  public String getErrorMsg() {
    return mResponse.mMsg;
  }
}
