package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The carrier's free traffic state of this phone: whether the service is on and activated, which
 * product and since when, what to tell the user while playing or streaming, and which kinds to
 * activate by themselves.
 */
public class FreeTrafficDeviceInfoResponse implements Serializable {
    private static final long serialVersionUID = -5146839117211539281L;

    /**
     * The notes shown while data is free: watching a photo, a live stream, or streaming.
     */
    public static class PromptInfo implements Serializable {
        private static final long serialVersionUID = 2843105613938745361L;

        @SerializedName("photoPlay")
        public String mPhotoPlay;

        @SerializedName("livePlay")
        public String mLivePlay;

        @SerializedName("livePush")
        public String mLivePush;
    }

    /**
     * A notice about data use, shown once per update time.
     */
    public static class FlowAlertInfo implements Serializable {
        private static final long serialVersionUID = -7212838460208305926L;

        @SerializedName("type")
        public int mType;

        @SerializedName("text")
        public String mText;

        @SerializedName("updateTime")
        public long mUpdateTime;
    }

    @SerializedName("switch")
    public boolean mSwitch;

    @SerializedName("isActivated")
    public boolean mIsActivated;

    @SerializedName("freeTrafficType")
    public String mFreeTrafficType;

    @SerializedName("productType")
    public int mProductType;

    @SerializedName("createdTime")
    public long mCreatedTime;

    @SerializedName("duration")
    public long mDuration;

    @SerializedName("message")
    public PromptInfo mMessage;

    @SerializedName("flowAlert")
    public FlowAlertInfo mFlowAlertInfo;

    @SerializedName("autoActiveTypeList")
    public int[] mAutoActiveTypeList;
}
