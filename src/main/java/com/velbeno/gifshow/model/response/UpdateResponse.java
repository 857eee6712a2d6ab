package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to the upgrade check (api/system/gameZone/checkUpdate). It is handed to the upgrade
 * SDK as JSON, which reads the same keys.
 */
public class UpdateResponse implements Serializable {
    private static final long serialVersionUID = 3409874514427307214L;

    @SerializedName("ver")
    public String mVer;

    @SerializedName("verCode")
    public int mVerCode;

    @SerializedName("verTitle")
    public String mVerTitle;

    @SerializedName("verMsg")
    public String mVerMsg;

    @SerializedName("downloadUrl")
    public String mDownloadUrl;

    @SerializedName("canUpgrade")
    public boolean mCanUpgrade;

    @SerializedName("forceUpdate")
    public boolean mForceUpdate;

    @SerializedName("useMarket")
    public boolean mUseMarket;

    @SerializedName("mediaUrl")
    public String mMediaUrl;

    @SerializedName("mediaType")
    public int mMediaType;

    @SerializedName("upgradeNeedStartupTime")
    public long mUpgradeNeedStartupTime;
}
