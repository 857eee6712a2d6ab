package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.LiveRetryConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The startup config: switches and limits the app keeps in its preferences, and the resources
 * (emoji pictures and font) with the url prefixes they are fetched from, tried in order.
 */
public class ConfigResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 2736011528318373062L;

    @SerializedName("originNameOn")
    public boolean mOriginNameOn;

    @SerializedName("autoOriginNameOn")
    public boolean mAutoOriginNameOn;

    @SerializedName("bufferTimeSizeMs")
    public int mBufferTimeSizeMs;

    @SerializedName("sessionTimeoutDuration")
    public int mSessionTimeoutDuration;

    @SerializedName("uploadContactsInterval")
    public long mUploadContactsInterval;

    @SerializedName("uploadContactsPercentage")
    public float mUploadContactsPercentage;

    @SerializedName("securityAppPackageNames")
    public List<String> mSecurityAppPackageNames;

    @SerializedName("liveRetryConfig")
    public LiveRetryConfig mLiveRetryConfig;

    @SerializedName("urlPrefixes")
    public List<String> mUrlPrefixes = new ArrayList<>();

    @SerializedName("emojiResource")
    public String mEmojiResource;

    @SerializedName("emojiTTFResource")
    public String mEmojiTTFResource;

    /**
     * Forgets which resources are held, so the next config names them as new and they are
     * fetched.
     */
    public void resetResourceVersion() {
        this.mEmojiResource = null;
        this.mEmojiTTFResource = null;
    }

    @Override
    public ConfigResponse clone() {
        try {
            ConfigResponse copy = (ConfigResponse) super.clone();
            copy.mUrlPrefixes = this.mUrlPrefixes == null ? null : new ArrayList<>(this.mUrlPrefixes);
            copy.mSecurityAppPackageNames = this.mSecurityAppPackageNames == null ? null
                    : new ArrayList<>(this.mSecurityAppPackageNames);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
