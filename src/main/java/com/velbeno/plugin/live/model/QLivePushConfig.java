/*
 * Holds the server's push settings for one live session: stream id, push url, connection hosts,
 * cover thumbnails and encoder settings. The private fields are filled by Gson through their
 * serialized names, and some have setters so the push url, hosts and bitrates can be changed after
 * loading. Being Serializable, the whole object can travel as an extra, nested VideoConfig
 * included.
 */
package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.List;

/**
 * Everything a push session needs from the server: stream id, push url, long-connection hosts and
 * the encoder settings. Passed between screens as a Serializable extra ("livePushConfig").
 */
public class QLivePushConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Has no setter in this class, so it is set only when the object is deserialized.
     */
    @SerializedName("liveStreamId")
    private String mLiveStreamId;

    @SerializedName("pushRtmpUrl")
    private String mPushRtmpUrl;

    /**
     * A list separate from socketHostPorts, and each has its own setter.
     */
    @SerializedName("hosts")
    private List<String> mHosts;

    @SerializedName("socketHostPorts")
    private List<String> mSocketHostPorts;

    @SerializedName("locale")
    private String mLocale;

    /**
     * The getter returns this array itself, so changes to it show through.
     */
    @SerializedName("coverThumbnailUrls")
    private CDNUrl[] mCoverThumbnailUrls;

    @SerializedName("fps")
    private int mFps;

    /**
     * Nothing here checks that min, init and max bitrate stay in order; the setters store any
     * value.
     */
    @SerializedName("initVideoBitrate")
    private long mInitVideoBitrate;

    @SerializedName("minVideoBitrate")
    private long mMinVideoBitrate;

    @SerializedName("maxVideoBitrate")
    private long mMaxVideoBitrate;

    /**
     * The public fields below are read and written directly, with no accessors.
     */
    @SerializedName("iFrameIntervalMS")
    public int mIFrameIntervalMS;

    @SerializedName("videoConfig")
    public VideoConfig mVideoConfig;

    @SerializedName("notifyFansDurationMs")
    public long mNotifyFansDurationMs;

    @SerializedName("enableNotifyFans")
    public boolean mEnableNotifyFans;

    @SerializedName("enableStartRedPackRain")
    public boolean mEnableStartRedPackRain;

    @SerializedName("hasRedPack")
    public boolean mHasRedPack;

    @SerializedName("expectFreeTraffic")
    public boolean mExpectFreeTraffic;

    @SerializedName("isFreeTrafficCdn")
    public boolean mIsFreeTrafficCdn;

    public String getLiveStreamId() {
        return mLiveStreamId;
    }

    public String getPushRtmpUrl() {
        return mPushRtmpUrl;
    }

    public void setPushRtmpUrl(String pushRtmpUrl) {
        mPushRtmpUrl = pushRtmpUrl;
    }

    public List<String> getHosts() {
        return mHosts;
    }

    public void setHosts(List<String> hosts) {
        mHosts = hosts;
    }

    public List<String> getSocketHostPorts() {
        return mSocketHostPorts;
    }

    public void setSocketHostPorts(List<String> socketHostPorts) {
        mSocketHostPorts = socketHostPorts;
    }

    public String getLocale() {
        return mLocale;
    }

    public CDNUrl[] getCoverThumbnailUrls() {
        return mCoverThumbnailUrls;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public long getInitVideoBitrate() {
        return mInitVideoBitrate;
    }

    public void setInitVideoBitrate(long initVideoBitrate) {
        mInitVideoBitrate = initVideoBitrate;
    }

    public long getMinVideoBitrate() {
        return mMinVideoBitrate;
    }

    public void setMinVideoBitrate(long minVideoBitrate) {
        mMinVideoBitrate = minVideoBitrate;
    }

    public long getMaxVideoBitrate() {
        return mMaxVideoBitrate;
    }

    public void setMaxVideoBitrate(long maxVideoBitrate) {
        mMaxVideoBitrate = maxVideoBitrate;
    }

    /**
     * Encoder settings handed to the pusher as they are.
     */
    public static class VideoConfig implements Serializable {
        /**
         * The nested class has its own id, since it is serialized along with the outer config.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The codec settings string is carried exactly as the server sent it.
         */
        @SerializedName("x264CodecConfig")
        public String mX264CodecConfig;
    }
}
