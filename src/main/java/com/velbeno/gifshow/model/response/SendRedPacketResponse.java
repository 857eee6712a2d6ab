/*
 * Gson-mapped result holding a wallet object and the red packet object, each left null if its key
 * is missing.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.RedPacket;

import java.io.Serializable;

/**
 * 发红包返回数据
 */

public class SendRedPacketResponse implements Serializable {

    private static final long serialVersionUID = 1322882704484017009L;

    @SerializedName("wallet")
    public WalletResponse mWallet;

    @SerializedName("redPack")
    public RedPacket mRedPacket;


}
