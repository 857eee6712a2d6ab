/*
 * Reports how a third-party payment ended: the constructor sets the result code, the order id and
 * an error message, and Gson writes them under result, orderId and error_msg.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The outcome of a third-party payment: 1, or the payment screen's error code.
 */
public class JsThirdPartyPayResultParams implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * No default here, unlike the other result classes; the value passed to the constructor is all
   * there is.
   */
  @SerializedName("result")
  public int mResult;
  @SerializedName("orderId")
  public String mOrderId;
  @SerializedName("error_msg")
  public String mErrorMsg;

  public JsThirdPartyPayResultParams(int result, String orderId, String errorMsg) {
    mResult = result;
    mOrderId = orderId;
    mErrorMsg = errorMsg;
  }
}
