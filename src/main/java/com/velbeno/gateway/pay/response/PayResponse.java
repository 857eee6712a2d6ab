package com.velbeno.gateway.pay.response;

/**
 * The gateway's reply: its code and message, and the data read from the same JSON object.
 */
public class PayResponse<T> {
  public final String mCode;
  public final String mMsg;
  public final T mData;

  public PayResponse(String code, String msg, T data) {
    mCode = code;
    mMsg = msg;
    mData = data;
  }

  public T getData() {
    return mData;
  }
}
