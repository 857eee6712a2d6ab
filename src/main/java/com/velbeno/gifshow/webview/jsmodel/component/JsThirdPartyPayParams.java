/*
 * Carries the order a page asks the native payment screen to pay: prepay id, timestamp, order id,
 * signature and app id, all held as strings read by Gson.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * startThirdPartyPaymentForWebActivity: the order the payment screen pays.
 */
public class JsThirdPartyPayParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("prepayId")
  public String mPrepayId;
  @SerializedName("timestamp")
  public String mTimestamp;
  @SerializedName("orderId")
  public String mOrderId;
  @SerializedName("sign")
  public String mSign;
  @SerializedName("appId")
  public String mAppId;
}
