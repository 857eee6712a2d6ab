package com.kwai.chat.kwailink.base;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * What the link tells the server about the app and device: filled by KwaiLinkInitializer from the
 * client's settings and read by the register request, the codec and the log tags.
 */
public final class ClientAppInfo {
    private int mAppId;
    private String mAppName = "";
    private String mAppVersion = "";
    private String mReleaseChannel = "";
    private String mPackageName = "";
    private String mDeviceId = "";
    private String mDeviceName = Build.MODEL;
    private String mOsVersion = Build.VERSION.RELEASE;
    private String mLanguage = "";
    private final Map<String, String> mExtensionInfo = new HashMap<>();

    public ClientAppInfo(int appId, String appName, String appVersion, String releaseChannel,
                         String packageName, String deviceId, String language) {
        mAppId = appId;
        mAppName = appName == null ? "" : appName;
        mAppVersion = appVersion == null ? "" : appVersion;
        mReleaseChannel = releaseChannel == null ? "" : releaseChannel;
        mPackageName = packageName == null ? "" : packageName;
        mDeviceId = deviceId == null ? "" : deviceId;
        mLanguage = language == null ? "" : language;
    }

    public int getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getReleaseChannel() {
        return mReleaseChannel;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public Map<String, String> getExtensionInfo() {
        return mExtensionInfo;
    }

    /**
     * Log tags carry the app name, or the package name when the app has none.
     */
    public String getTagSuffix() {
        return TextUtils.isEmpty(mAppName) ? mPackageName : mAppName;
    }
}
