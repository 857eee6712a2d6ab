/*
 * Gathers play statistics for one stay on a photo detail page and sends them through ClientLogger
 * as a single custom event. Callers fill it through chained setters that return this. They time
 * phases with start/end or enter/exit pairs that read SystemClock.elapsedRealtime(); a start field
 * of 0 means that phase is not running, and its cost field accumulates. upload() first closes any
 * pause, stay or buffering interval still open, then toJson() turns the fields into one JSON
 * object, with empty strings or zeros for what was never set. onButtonClicked and reportAtlas send
 * their own events under separate categories.
 */
package com.velbeno.gifshow.log;

import android.os.SystemClock;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.httpdns.ResolvedHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play statistics of one stay on a photo detail page: enter/leave time, preparing, first frame,
 * buffering, pauses (for comments, for others) and the time spent in the comments, plus what
 * was played (url, dns answer, duration, qos). upload() sends them as one custom event.
 */
public class PhotoDetailLogger implements SlidePlayLogger {
    /**
     * Category of the event upload() sends; onButtonClicked and reportAtlas use the button and
     * atlas categories below.
     */
    private static final String CATEGORY = "photo_detail_play";
    private static final String CATEGORY_ATLAS = "photo_detail_atlas";
    private static final String CATEGORY_BUTTON = "photo_detail_button";

    /**
     * May stay null; the events then carry an empty photo_id and buildContentPackage returns an
     * empty package.
     */
    private QPhoto mPhoto;
    /**
     * Only the category of the refer and url packages reaches the event, as refer_category and
     * url_category.
     */
    private ClientEvent.UrlPackage mReferUrlPackage;
    private ClientEvent.UrlPackage mUrlPackage;
    private boolean mIsSlidePlay;
    /**
     * Set only by startLog() and read only by hasStartLog(); no other method here checks it.
     */
    private boolean mStarted;
    private boolean mShouldLogPlayedTime;
    private boolean mHasDownloaded;
    /**
     * Enter and leave times come from the caller; toJson reports their difference as
     * stay_duration, or 0 when leave is not after enter (for example when leave was never set).
     */
    private long mEnterTime;
    private long mLeaveTime;
    private long mPrefetchSize;
    private long mDuration;
    private int mVideoType;
    private int mPlayVideoType;
    private int mMediaType;
    private float mAverageFps;
    private String mVideoQosJson;
    private String mBluetoothDeviceInfo;
    private String mKwaiSignature;
    private String mPlayUrl;
    private String mMusicUrl;
    private ResolvedHost mDnsResolveResult;

    /**
     * Each *Start field is an elapsedRealtime() mark, 0 while its phase is not running; each *Cost
     * field is the summed milliseconds of finished phases.
     */
    private long mPrepareStart;
    private long mPrepareCost;
    private long mFirstFrameCost;
    private long mBufferStart;
    private long mBufferCost;
    private int mBufferCount;
    private long mPauseForCommentsStart;
    private long mPauseForCommentsCost;
    private long mPauseForOthersStart;
    private long mPauseForOthersCost;
    private long mStayForCommentsStart;
    private long mStayForCommentsCost;

    public PhotoDetailLogger startLog() {
        mStarted = true;
        return this;
    }

    public boolean hasStartLog() {
        return mStarted;
    }

    public PhotoDetailLogger setEnterTime(long enterTime) {
        mEnterTime = enterTime;
        return this;
    }

    public long getEnterTime() {
        return mEnterTime;
    }

    public PhotoDetailLogger setLeaveTime(long leaveTime) {
        mLeaveTime = leaveTime;
        return this;
    }

    public PhotoDetailLogger setReferUrlPackage(ClientEvent.UrlPackage referUrlPackage) {
        mReferUrlPackage = referUrlPackage;
        return this;
    }

    public PhotoDetailLogger setPhoto(QPhoto photo) {
        mPhoto = photo;
        return this;
    }

    public PhotoDetailLogger setIsSlidePlay(boolean slidePlay) {
        mIsSlidePlay = slidePlay;
        return this;
    }

    /**
     * Takes only the page category and the page name (as subPages, empty when null) from the page,
     * replacing any earlier url package.
     */
    public PhotoDetailLogger buildUrlPackage(PageLifecycleListener page) {
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.category = page.getPageCategory();
        urlPackage.subPages = page.getPageName() == null ? "" : page.getPageName();
        mUrlPackage = urlPackage;
        return this;
    }

    /**
     * Builds a new package on each call. The index is the 0-based list position plus one, so
     * position 4 becomes 5.
     */
    public ClientContent.ContentPackage buildContentPackage() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        if (mPhoto != null) {
            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
            photoPackage.identity = mPhoto.getPhotoId() == null ? "" : mPhoto.getPhotoId();
            photoPackage.expTag = mPhoto.getExpTag() == null ? "" : mPhoto.getExpTag();
            photoPackage.llsid = mPhoto.getListLoadSequenceID() == null ? "" : mPhoto.getListLoadSequenceID();
            photoPackage.index = mPhoto.getPosition() + 1;
            photoPackage.type = mPhoto.getType();
            // A user id that is null or not a number makes parseLong throw NumberFormatException,
            // so the author id falls back to 0.
            try {
                photoPackage.authorId = Long.parseLong(mPhoto.getUserId());
            } catch (NumberFormatException e) {
                photoPackage.authorId = 0L;
            }
            contentPackage.photoPackage = photoPackage;
        }
        return contentPackage;
    }

    public PhotoDetailLogger setPrefetchSize(long prefetchSize) {
        mPrefetchSize = prefetchSize;
        return this;
    }

    public PhotoDetailLogger setVideoType(int videoType) {
        mVideoType = videoType;
        return this;
    }

    public PhotoDetailLogger setPlayVideoType(int playVideoType) {
        mPlayVideoType = playVideoType;
        return this;
    }

    /** 1 video, 2 image (atlas or single), 0 unknown. */
    public PhotoDetailLogger setMediaType(QPhoto photo) {
        // Video is tested before image, so a photo that reports both counts as 1.
        mMediaType = photo == null ? 0 : photo.isVideoType() ? 1 : photo.isImageType() ? 2 : 0;
        return this;
    }

    public PhotoDetailLogger setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public PhotoDetailLogger setShouldLogPlayedTime(boolean shouldLogPlayedTime) {
        mShouldLogPlayedTime = shouldLogPlayedTime;
        return this;
    }

    public PhotoDetailLogger setHasDownloaded(boolean hasDownloaded) {
        mHasDownloaded = hasDownloaded;
        return this;
    }

    public PhotoDetailLogger setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
        return this;
    }

    public PhotoDetailLogger setMusicUrl(String musicUrl) {
        mMusicUrl = musicUrl;
        return this;
    }

    public PhotoDetailLogger setDnsResolveResult(ResolvedHost dnsResolveResult) {
        mDnsResolveResult = dnsResolveResult;
        return this;
    }

    /**
     * These three DNS getters return empty strings only when no resolve result was set; otherwise
     * they pass the result's own fields through.
     */
    public String getDnsResolverHost() {
        return mDnsResolveResult == null ? "" : mDnsResolveResult.host;
    }

    public String getDnsResolverName() {
        return mDnsResolveResult == null ? "" : mDnsResolveResult.resolverValue;
    }

    public String getDnsResolvedIP() {
        return mDnsResolveResult == null ? "" : mDnsResolveResult.ip;
    }

    public PhotoDetailLogger setAverageFps(float averageFps) {
        mAverageFps = averageFps;
        return this;
    }

    public PhotoDetailLogger setVideoQosJson(String videoQosJson) {
        mVideoQosJson = videoQosJson;
        return this;
    }

    public PhotoDetailLogger setBluetoothDeviceInfo(String bluetoothDeviceInfo) {
        mBluetoothDeviceInfo = bluetoothDeviceInfo;
        return this;
    }

    public PhotoDetailLogger setKwaiSignature(String kwaiSignature) {
        mKwaiSignature = kwaiSignature;
        return this;
    }

    public PhotoDetailLogger setLeaveAction(int leaveAction) {
        // Not kept in this logger: it sets the leave type in ClientLogger, which the current
        // page's leave event carries.
        ClientLogger.setPageLeaveType(leaveAction);
        return this;
    }

    public PhotoDetailLogger startPrepare() {
        // Calling startPrepare again moves the mark, and later endPrepare and endFirstFrameTime
        // measure from the new one.
        mPrepareStart = SystemClock.elapsedRealtime();
        return this;
    }

    public PhotoDetailLogger endPrepare() {
        // Without a prior startPrepare the mark is 0, and the cost keeps its earlier value.
        if (mPrepareStart > 0) {
            mPrepareCost = SystemClock.elapsedRealtime() - mPrepareStart;
        }
        return this;
    }

    /** First frame time counts from the start of preparing. */
    public PhotoDetailLogger endFirstFrameTime() {
        // Set once: after a nonzero value, later calls keep it. With preparing started at 1000 ms
        // and the first frame at 1600 ms, the cost is 600.
        if (mPrepareStart > 0 && mFirstFrameCost == 0) {
            mFirstFrameCost = SystemClock.elapsedRealtime() - mPrepareStart;
        }
        return this;
    }

    public PhotoDetailLogger startBuffering() {
        // A start while already buffering is ignored, so the count grows once per buffering spell.
        // Spells from 5000 to 5300 ms and from 7000 to 7200 ms give a count of 2 and a cost of
        // 500.
        if (mBufferStart == 0) {
            mBufferStart = SystemClock.elapsedRealtime();
            mBufferCount++;
        }
        return this;
    }

    public PhotoDetailLogger endBuffering() {
        // Resetting the mark to 0 lets the next startBuffering open a new spell; an end without a
        // start does nothing.
        if (mBufferStart > 0) {
            mBufferCost += SystemClock.elapsedRealtime() - mBufferStart;
            mBufferStart = 0;
        }
        return this;
    }

    /**
     * This pair and the two pairs below use the buffering scheme without a count: a repeated enter
     * keeps the first mark, exit adds the open span to the total, and an exit with nothing open
     * does nothing.
     */
    public void enterPauseForComments() {
        if (mPauseForCommentsStart == 0) {
            mPauseForCommentsStart = SystemClock.elapsedRealtime();
        }
    }

    public void exitPauseForComments() {
        if (mPauseForCommentsStart > 0) {
            mPauseForCommentsCost += SystemClock.elapsedRealtime() - mPauseForCommentsStart;
            mPauseForCommentsStart = 0;
        }
    }

    public void enterPauseForOthers() {
        if (mPauseForOthersStart == 0) {
            mPauseForOthersStart = SystemClock.elapsedRealtime();
        }
    }

    public void exitPauseForOthers() {
        if (mPauseForOthersStart > 0) {
            mPauseForOthersCost += SystemClock.elapsedRealtime() - mPauseForOthersStart;
            mPauseForOthersStart = 0;
        }
    }

    public void enterStayForComments() {
        if (mStayForCommentsStart == 0) {
            mStayForCommentsStart = SystemClock.elapsedRealtime();
        }
    }

    public void exitStayForComments() {
        if (mStayForCommentsStart > 0) {
            mStayForCommentsCost += SystemClock.elapsedRealtime() - mStayForCommentsStart;
            mStayForCommentsStart = 0;
        }
    }

    public void onButtonClicked(QPhoto photo, String name, int index, int type, int action, int page) {
        JSONObject json = new JSONObject();
        try {
            // The given photo takes precedence over this logger's photo; with neither, photo_id is
            // empty.
            QPhoto target = photo != null ? photo : mPhoto;
            json.put("name", name).put("index", index).put("type", type).put("action", action)
                    .put("page", page).put("photo_id", target == null ? "" : target.getPhotoId());
        } catch (JSONException e) {
            // A JSONException drops the event instead of sending a partial one.
            return;
        }
        ClientLogger.logCustomEvent(CATEGORY_BUTTON, json.toString());
    }

    /** source 1 detail atlas, 2 vertical atlas; pages seen out of count. */
    public static void reportAtlas(int source, int count, int pageChangeCount) {
        // Uses no logger state; nothing is sent if building the JSON fails.
        JSONObject json = new JSONObject();
        try {
            json.put("source", source).put("count", count).put("page_change_count", pageChangeCount);
        } catch (JSONException e) {
            return;
        }
        ClientLogger.logCustomEvent(CATEGORY_ATLAS, json.toString());
    }

    public void upload(String pageKey) {
        // Closing the open intervals first counts time still running up to now; without it an
        // unfinished pause, stay or buffering spell would be missing from the totals. Preparing is
        // not closed here. Totals are not reset, so a later upload reports them again along with
        // anything timed since.
        exitPauseForComments();
        exitPauseForOthers();
        exitStayForComments();
        endBuffering();
        ClientLogger.logCustomEvent(CATEGORY, toJson(pageKey).toString());
    }

    /** Runs the task first (it reads the player's last figures into this logger), then uploads. */
    public void upload(String pageKey, Runnable beforeUpload) {
        // A null task is skipped and the upload still happens.
        if (beforeUpload != null) {
            beforeUpload.run();
        }
        upload(pageKey);
    }

    /**
     * Builds the upload body without sending it; null strings become empty, and a missing photo,
     * url package or refer package gives an empty id or category 0.
     */
    JSONObject toJson(String pageKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("page_key", pageKey == null ? "" : pageKey)
                    .put("photo_id", mPhoto == null ? "" : mPhoto.getPhotoId())
                    .put("slide_play", mIsSlidePlay)
                    .put("url_category", mUrlPackage == null ? 0 : mUrlPackage.category)
                    .put("refer_category", mReferUrlPackage == null ? 0 : mReferUrlPackage.category)
                    .put("enter_time", mEnterTime)
                    .put("leave_time", mLeaveTime)
                    .put("stay_duration", mLeaveTime > mEnterTime ? mLeaveTime - mEnterTime : 0)
                    .put("prefetch_size", mPrefetchSize)
                    .put("video_type", mVideoType)
                    .put("play_video_type", mPlayVideoType)
                    .put("media_type", mMediaType)
                    .put("duration", mDuration)
                    .put("played_time_logged", mShouldLogPlayedTime)
                    .put("downloaded", mHasDownloaded)
                    .put("prepare_cost", mPrepareCost)
                    .put("first_frame_cost", mFirstFrameCost)
                    .put("buffer_cost", mBufferCost)
                    .put("buffer_count", mBufferCount)
                    .put("pause_for_comments", mPauseForCommentsCost)
                    .put("pause_for_others", mPauseForOthersCost)
                    .put("stay_for_comments", mStayForCommentsCost)
                    .put("average_fps", (double) mAverageFps)
                    .put("play_url", mPlayUrl == null ? "" : mPlayUrl)
                    .put("music_url", mMusicUrl == null ? "" : mMusicUrl)
                    .put("dns_host", getDnsResolverHost())
                    .put("dns_resolver", getDnsResolverName())
                    .put("dns_ip", getDnsResolvedIP())
                    .put("qos", mVideoQosJson == null ? "" : mVideoQosJson)
                    .put("device_info", mBluetoothDeviceInfo == null ? "" : mBluetoothDeviceInfo)
                    .put("signature", mKwaiSignature == null ? "" : mKwaiSignature);
        } catch (JSONException e) {
            // put only throws for non-finite doubles; the event keeps what was added before.
        }
        return json;
    }

    @Override
    public String getPhotoId() {
        // Returns null rather than an empty string when no photo is set, unlike the photo_id in
        // the events.
        return mPhoto == null ? null : mPhoto.getPhotoId();
    }
}
