/*
 * Carries one link status report through the LinkReportInfo contract and across processes as a
 * Parcel. The interface's getters and setters use fields whose names differ from theirs. Values
 * come from a Builder through the two-argument constructor or from readFromParcel. Unset strings
 * default to "N/A" and numbers to 0.
 */
package com.kwai.chat.sdk.model;

import android.os.Parcel;

import com.kwai.chat.kwailink.model.LinkReportInfo;

import java.util.HashMap;
import java.util.Map;

public final class LinkStatusInfo extends LinkReportInfo {
    public int code = 0;
    private int level = 0;
    public String message = "N/A";
    private String host = "N/A";
    private String ip = "N/A";
    private String region = "N/A";
    private String version = "N/A";
    private String platform = "N/A";
    private String deviceId2 = "N/A";
    private String appId = "N/A";
    /**
     * Starts as an empty map; the builder constructor replaces it with the builder's own map
     * object rather than a copy, so later changes through either reference are seen by both.
     */
    public Map<String, String> extensionInfoMap2 = new HashMap<>();
    public String sessionId = "N/A";

    /**
     * Public entry to the private builder constructor; the byte argument is ignored.
     */
    public LinkStatusInfo(Builder builder, byte ignored) {
        this(builder);
    }

    public LinkStatusInfo() {
    }

    /**
     * Builder.sessionId has no default, so sessionId ends up null unless the builder set it.
     */
    private LinkStatusInfo(Builder builder) {
        sessionId = builder.sessionId;
        code = builder.code;
        level = builder.level;
        host = builder.host;
        ip = builder.ip;
        message = builder.message;
        region = builder.region;
        version = builder.version;
        platform = builder.platform;
        deviceId2 = builder.deviceId;
        appId = builder.appId;
        extensionInfoMap2 = builder.extensionInfoMap;
    }

    /**
     * Each getter below returns a field of another name: error code is code, net type is level,
     * app version is message, SDK version is host, device id is ip, OS version is region, model is
     * version, brand is platform, channel is deviceId2, and user id is appId.
     */
    @Override
    public final int getErrorCode() {
        return this.code;
    }

    @Override
    public final int getNetType() {
        return this.level;
    }

    @Override
    public final String getAppVersion() {
        return this.message;
    }

    @Override
    public final String getSdkVersion() {
        return this.host;
    }

    @Override
    public final String getDeviceId() {
        return this.ip;
    }

    @Override
    public final String getOsVersion() {
        return this.region;
    }

    @Override
    public final String getModel() {
        return this.version;
    }

    @Override
    public final String getBrand() {
        return this.platform;
    }

    @Override
    public final String getChannel() {
        return this.deviceId2;
    }

    @Override
    public final String getUserId() {
        return this.appId;
    }

    @Override
    public final Map<String, String> getExtensionInfoMap() {
        return this.extensionInfoMap2;
    }

    /**
     * Each setter writes the same field its getter reads, so a set followed by a get returns the
     * value given.
     */
    @Override
    public final void setErrorCode(int i) {
        this.code = i;
    }

    @Override
    public final void setNetType(int i) {
        this.level = i;
    }

    @Override
    public final void setAppVersion(String str) {
        this.message = str;
    }

    @Override
    public final void setSdkVersion(String str) {
        this.host = str;
    }

    @Override
    public final void setDeviceId(String str) {
        this.ip = str;
    }

    @Override
    public final void setOsVersion(String str) {
        this.region = str;
    }

    @Override
    public final void setModel(String str) {
        this.version = str;
    }

    @Override
    public final void setBrand(String str) {
        this.platform = str;
    }

    @Override
    public final void setChannel(String str) {
        this.deviceId2 = str;
    }

    @Override
    public final void setUserId(String str) {
        this.appId = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in a fixed order, sessionId first and the map last; readFromParcel
     * reads them in that same order, so a field added or moved must change both methods at the
     * same position.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sessionId);
        parcel.writeInt(this.code);
        parcel.writeInt(this.level);
        parcel.writeString(this.host);
        parcel.writeString(this.ip);
        parcel.writeString(this.message);
        parcel.writeString(this.region);
        parcel.writeString(this.version);
        parcel.writeString(this.platform);
        parcel.writeString(this.deviceId2);
        parcel.writeString(this.appId);
        parcel.writeMap(this.extensionInfoMap2);
    }

    @Override
    public final void readFromParcel(Parcel parcel) {
        this.sessionId = parcel.readString();
        this.code = parcel.readInt();
        this.level = parcel.readInt();
        this.host = parcel.readString();
        this.ip = parcel.readString();
        this.message = parcel.readString();
        this.region = parcel.readString();
        this.version = parcel.readString();
        this.platform = parcel.readString();
        this.deviceId2 = parcel.readString();
        this.appId = parcel.readString();
        // The map comes back as a new HashMap resolved with LinkReportInfo's class loader, no longer
        // shared with any builder.
        this.extensionInfoMap2 = parcel.readHashMap(LinkReportInfo.class.getClassLoader());
    }

    /**
     * Joins the fields with semicolons in parcel order; a default instance prints
     * N/A;0;0;N/A;N/A;N/A;N/A;N/A;N/A;N/A;N/A;{}.
     */
    @Override
    public final String toString() {
        return this.sessionId + ";" + this.code + ";" + this.level + ";" + this.host + ";" + this.ip + ";" + this.message + ";" + this.region + ";" + this.version + ";" + this.platform + ";" + this.deviceId2 + ";" + this.appId + ";" + (this.extensionInfoMap2 != null ? this.extensionInfoMap2.toString() : " extensionInfoMap is null");
    }

    /**
     * Fields are assigned directly, some only from within this package; an instance is made by
     * passing the builder to LinkStatusInfo(Builder, byte).
     */
    public static final class Builder {
        String sessionId;
        public int code = 0;
        public int level = 0;
        public String message = "N/A";
        public String host = "N/A";
        public String ip = "N/A";
        public String region = "N/A";
        String version = "N/A";
        public String platform = "N/A";
        public String deviceId = "N/A";
        public String appId = "N/A";
        Map<String, String> extensionInfoMap = new HashMap<>();
    }
}
