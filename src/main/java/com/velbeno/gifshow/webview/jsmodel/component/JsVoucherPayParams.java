package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * couponPay: the provider, coins, amount (in fen) and coupon of a voucher order.
 */
public class JsVoucherPayParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("provider")
  public PaymentConfigResponse.PayProvider mProvider;
  @SerializedName("ksCoin")
  public long mKsCoin;
  @SerializedName("amountFen")
  public long mAmountFen;
  @SerializedName("ksCouponId")
  public String mKsCouponId;
}
