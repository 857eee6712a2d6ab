package com.velbeno.gateway.pay.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What GatewayPayActivity is started with: the merchant's signed order, a channel chosen in advance
 * (empty lets the user pick one) and which pay apps the caller says are installed.
 */
public class GatewayPayInputParams implements Serializable {
  private static final long serialVersionUID = 1L;

  public GatewayPayOrder mOrder;
  public String mProvider;
  public boolean mIsInstallWechatPay;
  public boolean mIsInstallAlipay;

  /** The merchant's signed order as the gateway takes it. */
  public static class GatewayPayOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("merchant_id")
    public String mMerchantId;

    @SerializedName("timestamp")
    public String mTimestamp;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("format")
    public String mFormat;

    @SerializedName("sign")
    public String mSign;

    @SerializedName("biz_content")
    public String mBizContent;
  }
}
