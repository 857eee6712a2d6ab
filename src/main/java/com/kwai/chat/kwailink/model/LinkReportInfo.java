/*
 * Diagnostic report fields, from error code and network type to versions, device, user and
 * free-form extension entries. They cross processes as a Parcelable and print as one
 * semicolon-joined line. Strings start as N/A and numbers as 0, so unset values still show in the
 * output. The parcel order puts sdkVersion before appVersion, unlike the field order, and
 * readFromParcel follows it.
 */
package com.kwai.chat.kwailink.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class LinkReportInfo implements Parcelable {
    private int errorCode = 0;
    private int netType = 0;
    private String appVersion = "N/A";
    private String sdkVersion = "N/A";
    private String deviceId = "N/A";
    private String osVersion = "N/A";
    private String model = "N/A";
    private String brand = "N/A";
    private String channel = "N/A";
    private String userId = "N/A";
    /**
     * getExtensionInfoMap returns this map itself, so callers add entries to it directly.
     */
    private Map<String, String> extensionInfoMap = new HashMap<>();

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, String> getExtensionInfoMap() {
        return extensionInfoMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with readFromParcel: errorCode, netType, sdkVersion,
        // deviceId, appVersion, osVersion, model, brand, channel, userId, then the map. Swapping
        // two string writes would silently exchange those values on the reading side.
        dest.writeInt(this.getErrorCode());
        dest.writeInt(this.getNetType());
        dest.writeString(this.getSdkVersion());
        dest.writeString(this.getDeviceId());
        dest.writeString(this.getAppVersion());
        dest.writeString(this.getOsVersion());
        dest.writeString(this.getModel());
        dest.writeString(this.getBrand());
        dest.writeString(this.getChannel());
        dest.writeString(this.getUserId());
        dest.writeMap(this.getExtensionInfoMap());
    }

    /**
     * createFromParcel starts from a default instance and lets readFromParcel overwrite every
     * field.
     */
    public static final Creator<LinkReportInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            LinkReportInfo ReportInfo = new LinkReportInfo();
            ReportInfo.readFromParcel(source);
            return ReportInfo;
        }

        @Override
        public Object[] newArray(int size) {
            return new LinkReportInfo[size];
        }
    };

    public void readFromParcel(Parcel source) {
        setErrorCode(source.readInt());
        setNetType(source.readInt());
        // readString can yield null, which then replaces the N/A default.
        setSdkVersion(source.readString());
        setDeviceId(source.readString());
        setAppVersion(source.readString());
        setOsVersion(source.readString());
        setModel(source.readString());
        setBrand(source.readString());
        setChannel(source.readString());
        setUserId(source.readString());
        // readHashMap builds a new map with this class's loader and replaces the one made at
        // construction, so entries added to the old map before this call are lost.
        this.extensionInfoMap = source.readHashMap(LinkReportInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Follows the parcel order; defaults give 0;0;N/A;N/A;N/A;N/A;N/A;N/A;N/A;N/A;{} and a
        // null map prints a marker text instead of throwing.
        String logInfo = errorCode + ";" +
                netType + ";" +
                sdkVersion + ";" +
                deviceId + ";" +
                appVersion + ";" +
                osVersion + ";" +
                model + ";" +
                brand + ";" +
                channel + ";" +
                userId + ";" +
                ((extensionInfoMap != null) ? extensionInfoMap.toString() : " extensionInfoMap is null");
        return logInfo;
    }
}
