package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A WeChat pay order as the pay server prepares it: what WeChat's pay request is built from.
 */
public class PrepareOrderResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("appid")
    public String mAppId;

    @SerializedName("partnerid")
    public String mPartnerId;

    @SerializedName("prepayid")
    public String mPrepayId;

    @SerializedName("noncestr")
    public String mNonceStr;

    @SerializedName("timestamp")
    public String mTimestamp;

    @SerializedName("package")
    public String mPackage;

    @SerializedName("sign")
    public String mSign;
}
