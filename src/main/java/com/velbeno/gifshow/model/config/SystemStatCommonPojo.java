/*
 * Holds the system-status settings the server returns: the version and upgrade prompt,
 * rating-prompt timings, share URLs, host lists and speed-test parameters. Gson fills the
 * annotated fields through a Stag-generated adapter, and fields with initializers keep their
 * defaults when a key is absent. The static block runs once, when the class is loaded, and fills
 * the default speed-test order before any instance can reference it. Every instance whose JSON
 * lacks that key points at the same shared list.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;
import com.velbeno.router.model.Hosts;
import com.velbeno.router.model.SSLHosts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@UseStag
public class SystemStatCommonPojo implements Serializable {
    private static final long serialVersionUID = 8524668898366737800L;

    /**
     * These match the share_user_url key and the prefix that the per-channel keys add a suffix to:
     * qz, weixin, timeline and qq.
     */
    private static final String DEFAULT_SHARE_USER_URL = "share_user_url";
    private static final String SHARE_USER_URL_PREFIX = "share_user_url_";

    // if the ping time less than 100 millisecond, consider this IDC as good idc
    private static final long DEFAULT_GOOD_IDC_THRESHOLD_MS = 100;
    private static final long DEFAULT_TEST_SPEED_TIMEOUT_MS = 3000;
    /**
     * This one mutable list is shared by every instance that keeps the default, so changing it
     * through any instance's field changes it for all of them.
     */
    private static final List<String> DEFAULT_SPEED_TEST_TYPE_AND_ORDER = new ArrayList<String>();

    @SerializedName("ver")
    public String mVersionName;

    @SerializedName("ver_code")
    public int mVersionCode;

    @SerializedName("ver_title")
    public String mVersionTitle;

    @SerializedName("ver_msg")
    public String mVersionMessage;

    @SerializedName("download_url")
    public String mDownloadUrl;

    @SerializedName("anonym_shot_enabled")
    public int mAnonymShotEnabled;

    @SerializedName("force_update")
    public int mForceUpdate;

    @SerializedName("can_upgrade")
    public boolean mCanUpgrade;

    @SerializedName("use_market")
    public boolean mUseMarket;

    @SerializedName("userFlag")
    public String mUserFlag;

    @SerializedName("units")
    public String mUnits;

    @SerializedName("bind_phone_tips")
    public String mBindPhoneTips;

    @SerializedName("phonecode_interval")
    public int mPhonecodeInterval = 30;

    /**
     * 10 * 60 * 1000 is 600,000 ms, or 10 minutes.
     */
    @SerializedName("active_rating_time")
    public long mActiveRatingTime = 10 * 60 * 1000;

    /**
     * 15 * 60 * 1000 is 900,000 ms, or 15 minutes.
     */
    @SerializedName("passive_rating_time")
    public long mPassiveRatingTime = 15 * 60 * 1000;

    @SerializedName("rating_need_startup_counts")
    public int mRatingNeedStartupCounts = 7;

    /**
     * 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, or 7 days. This is computed as an int and stays
     * below the int limit of about 2.147 billion.
     */
    @SerializedName("rating_need_startup_time")
    public long mRatingNeedStartupTime = 7 * 24 * 60 * 60 * 1000;

    @SerializedName("share_url")
    public String mShareUrl = "http://www.photoshare.example/i/photo/lwx";

    @SerializedName("share_url_copy")
    public String mShareUrlCopy = "http://www.photoshare.example/i/photo/lwx";

    @SerializedName("share_live_url")
    public String mLiveShareUrl = "http://www.videoapp.example/wap/live/user?";

    @SerializedName("share_url_qz")
    public String mShareUrlQz;

    @SerializedName("share_user_url")
    public String mShareUserUrl = "http://m.videoapp.example/user/";

    @SerializedName("share_user_url_qz")
    public String mShareUserUrlQZone = "http://m.videoapp.example/user/";

    @SerializedName("share_user_url_weixin")
    public String mShareUserUrlWechat = "http://m.videoapp.example/user/";

    @SerializedName("share_user_url_timeline")
    public String mShareUserUrlWechatTimeLine;

    @SerializedName("share_user_url_qq")
    public String mShareUserUrlQQ = "http://m.videoapp.example/user/";

    @SerializedName("myfollowReservePosInSecond")
    public long mFollowReservePosInSecond = 30 * 60;

    @SerializedName("feedCoverPrefetchCount")
    public int mFeedCoverPrefetchCount = 4;

    @SerializedName("user_name_modify_tip")
    public String mUserNameModifyTip;

    @SerializedName("updatePromoteInterval")
    public long mUpdatePromoteInterval = 2 * 24 * 3600 * 1000;

    @SerializedName("domainConfig")
    public Hosts mHosts = new Hosts();

    @SerializedName("ssl_list")
    public SSLHosts mSslHosts = new SSLHosts();

    @SerializedName("serverIdcOnly")
    public boolean mServerIdcOnly = false;

    @SerializedName("speedTestTypeAndOrder")
    public List<String> mSpeedTestTypeAndOrder = DEFAULT_SPEED_TEST_TYPE_AND_ORDER;

    @SerializedName("goodIdcThresholdMs")
    public long mGoodIdcThresholdMs = DEFAULT_GOOD_IDC_THRESHOLD_MS;

    @SerializedName("testSpeedTimeoutMs")
    public long mTestSpeedTimeoutMs = DEFAULT_TEST_SPEED_TIMEOUT_MS;

    static {
        // The list constant is created before this block runs, because static initializers run in
        // text order, so the adds find it non-null and leave the order as api, live, upload.
        DEFAULT_SPEED_TEST_TYPE_AND_ORDER.add("api");
        DEFAULT_SPEED_TEST_TYPE_AND_ORDER.add("live");
        DEFAULT_SPEED_TEST_TYPE_AND_ORDER.add("upload");
    }
}
