/*
 * Gson-mapped reward settings: an enable flag, a ksCoin-to-fen rate, the minimum and maximum
 * ksCoin amounts, and a list of preset option amounts.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RewardOptionsResponse implements Serializable {

    private static final long serialVersionUID = 152424752703161454L;

    /**
     * Boxed Boolean, so unlike the int fields it stays null rather than false when the key is
     * absent.
     */
    @SerializedName("enable")
    public Boolean mEnable;

    @SerializedName("ksCoinToFen")
    public int mKsCoinToFen;

    @SerializedName("minKsCoin")
    public int mMinKsCoin;

    @SerializedName("maxKsCoin")
    public int mMaxKsCoin;

    @SerializedName("options")
    public List<Integer> mOptionList;
}
