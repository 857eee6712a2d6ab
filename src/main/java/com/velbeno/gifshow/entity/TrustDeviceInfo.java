/*
 * Holds one trusted-device entry as Gson reads it from json: the device id (stored in mId), the
 * device name, model and OS version, and the currentDevice flag.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A device the user trusts for logging in without a code.
 */
public class TrustDeviceInfo implements Serializable {
    private static final long serialVersionUID = 6281449150352861730L;

    @SerializedName("deviceId")
    public String mId;

    @SerializedName("deviceName")
    public String mDeviceName;

    @SerializedName("deviceModel")
    public String mDeviceModel;

    @SerializedName("osVersion")
    public String mOSVersion;

    @SerializedName("currentDevice")
    public boolean mIsCurrentDevice;
}
