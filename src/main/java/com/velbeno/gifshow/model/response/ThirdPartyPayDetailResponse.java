/*
 * Gson-mapped payment details: a price as a long, the commodity name and the account nickname.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdPartyPayDetailResponse implements Serializable {
    private static final long serialVersionUID = -4600971157384091099L;

    // 支付价格 单位分
    @SerializedName("fen")
    public long mFen;

    // 商品名称
    @SerializedName("subject")
    public String mCommodityName;

    // 账号昵称
    @SerializedName("ksNickname")
    public String mKwaiAccount;
}
