/*
 * Holds UpgradeResponse, the shape of the upgrade-check JSON that Gson maps through the
 * SerializedName keys; UpgradeResponseCallback copies it into a DialogInfo.
 */
package com.velbeno.upgrade.impl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UpgradeRequester {

  static class UpgradeResponse implements Serializable {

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
    /**
     * Copied into DialogInfo.startupTime.
     */
    @SerializedName("upgradeNeedStartupTime")
    public long mUpgradeNeedStartupTime;

    /**
     * Private no-arg constructor; Gson can still call it reflectively, so unset fields keep Java
     * defaults.
     */
    private UpgradeResponse() {
    }
  }
}
