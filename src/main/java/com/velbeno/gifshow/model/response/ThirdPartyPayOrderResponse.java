/*
 * Gson-mapped response holding one string read from the clientParam key; it stays null when the
 * key is absent.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdPartyPayOrderResponse implements Serializable {
    private static final long serialVersionUID = -6487364607586328444L;

    // 支付时所需参数
    @SerializedName("clientParam")
    public String mOrderParam;
}
