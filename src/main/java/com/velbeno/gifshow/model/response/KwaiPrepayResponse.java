package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order prepared with the pay gateway: its id and the signed fields the payment app is given.
 */
public class KwaiPrepayResponse implements Serializable {
    private static final long serialVersionUID = 676076418695109402L;

    @SerializedName("orderId")
    public String mOrderId;

    /** The Alipay order string of the older prepay answer. */
    @SerializedName("orderInfo")
    public String mOrderInfo;

    @SerializedName("merchantId")
    public String mMerchantId;

    @SerializedName("bizContent")
    public String mBizContent;

    @SerializedName("format")
    public String mFormat;

    @SerializedName("sign")
    public String mSign;

    @SerializedName("timestamp")
    public String mTimestamp;

    @SerializedName("version")
    public String mVersion;
}
