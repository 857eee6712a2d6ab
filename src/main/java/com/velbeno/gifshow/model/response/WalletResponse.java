package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The wallet's balances at one version (a later version replaces an earlier one), what the
 * server asks the app to prompt, and, after sending a gift, the gift's display level.
 */
public class WalletResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 6547410373339187740L;

    @SerializedName("version")
    public long mVersion;

    @SerializedName("ksCoin")
    public long mKwaiCoin;

    @SerializedName("xZuan")
    public long mYellowDiamond;

    @SerializedName("withdrawAmount")
    public long mWithdrawAmount;

    @SerializedName("kshell")
    public long mKwaiShell;

    @SerializedName("kshellServerTimestamp")
    public long mKwaiShellServerTimeStamp;

    @SerializedName("needBindMobile")
    public boolean mNeedBindMobile;

    @SerializedName("showBindPhoneAlert")
    public boolean mShowBindPhoneAlert;

    @SerializedName("showAccountProtectAlert")
    public boolean mShowAccountProtectAlert;

    @SerializedName("starLevel")
    public int mStarLevel;

    @SerializedName("subStarLevel")
    public int mSubStarLevel;

    @SerializedName("styleType")
    public int mStyleType;

    @Override
    public WalletResponse clone() {
        try {
            return (WalletResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
