/*
 * Carries the JSON arguments of a promotion payment into Java: Gson fills each field from the key
 * named in its SerializedName, and the JsCallbackParams fields come along by inheritance.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * fansTopPay: the provider and the amounts (in fen) of a promotion order.
 */
public class JsFansTopPayParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("provider")
  public PaymentConfigResponse.PayProvider mProvider;
  @SerializedName("photoId")
  public String mPhotoId;
  /**
   * Each amount is whole fen, so 1500 stands for 15.00 yuan.
   */
  @SerializedName("followAmountFen")
  public long mFollowAmountFen;
  @SerializedName("exploreAmountFen")
  public long mExploreAmountFen;
  @SerializedName("nearbyAmountFen")
  public long mNearbyAmountFen;
  @SerializedName("trackingData")
  public String mTrackingData;
}
