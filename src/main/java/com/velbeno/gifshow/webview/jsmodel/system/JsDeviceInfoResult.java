/*
 * Answers getDeviceInfo: result defaults to 1 and "data" holds a DeviceInfo whose fields the
 * caller fills with app, hardware, system, network, identifier, screen and user values.
 */
package com.velbeno.gifshow.webview.jsmodel.system;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * getDeviceInfo: result 1 and the device and account data.
 */
public class JsDeviceInfoResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  /**
   * Null until the caller assigns a DeviceInfo, in which case Gson by default leaves the data key
   * out.
   */
  @SerializedName("data")
  public DeviceInfo mDeviceInfo;

  public static class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("appVersion")
    public String mAppVersion;
    @SerializedName("manufacturer")
    public String mManufacturer;
    @SerializedName("model")
    public String mModel;
    @SerializedName("systemVersion")
    public String mSystemVersion;
    @SerializedName("UUID")
    public String mUUID;
    @SerializedName("locale")
    public String mLocale;
    @SerializedName("networkType")
    public String mNetworkType;
    @SerializedName("imei")
    public String mImei;
    @SerializedName("androidId")
    public String mAndroidId;
    @SerializedName("mac")
    public String mMac;
    /**
     * Screen size in ints; both stay 0 when the caller does not set them.
     */
    @SerializedName("screenWidth")
    public int mScreenWidth;
    @SerializedName("screenHeight")
    public int mScreenHeight;
    /**
     * User id and name are strings that stay null when not set.
     */
    @SerializedName("userId")
    public String mUserId;
    @SerializedName("userName")
    public String mUserName;
  }
}
