package com.velbeno.gateway.pay.params;

import android.app.Activity;

import com.velbeno.gateway.pay.response.GatewayPayPrepayResponse;

import java.io.Serializable;

/**
 * What GatewayPayActivity hands back: its code (1 paid, 2 prepaid and to be paid in the app,
 * 3 cancelled, 4 failed), status text, message, the channel and the prepay order.
 */
public class GatewayPayResult implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final int CODE_FINISH = 1;
  public static final int CODE_PENDING = 2;
  public static final int CODE_CANCEL = 3;
  public static final int CODE_FAILURE = 4;

  public final int mCode;
  public final String mStatus;
  public final String mMsg;
  public final String mProvider;
  public final GatewayPayPrepayResponse mPrepayResponse;

  public GatewayPayResult(int code, String status, String msg, String provider,
      GatewayPayPrepayResponse prepayResponse) {
    mCode = code;
    mStatus = status;
    mMsg = msg;
    mProvider = provider;
    mPrepayResponse = prepayResponse;
  }

  public boolean isPayFinish(int resultCode) {
    return resultCode == Activity.RESULT_OK && mCode == CODE_FINISH;
  }

  public boolean isPayPending(int resultCode) {
    return resultCode == Activity.RESULT_OK && mCode == CODE_PENDING;
  }

  public boolean isPayCanceled(int resultCode) {
    return resultCode == Activity.RESULT_CANCELED || mCode == CODE_CANCEL;
  }
}
