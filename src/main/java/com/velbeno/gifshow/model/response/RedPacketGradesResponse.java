/*
 * Gson-mapped response that pairs a wallet object with a list of integer grades; both stay null
 * when their keys are missing.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedPacketGradesResponse implements Serializable {

    private static final long serialVersionUID = 7710424607827582084L;

    @SerializedName("wallet")
    public WalletResponse mWallet;

    @SerializedName("grades")
    public List<Integer> mGrades;
}
