/*
 * Base for live stat objects: holds the counters and timers that subclasses copy into their
 * reports, and declares report. The timers add up across start and stop pairs and are measured
 * with SystemClock.elapsedRealtime in milliseconds.
 */
package com.velbeno.plugin.live.log;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.velbeno.utility.Log;
import com.velbeno.plugin.live.model.StreamType;

public abstract class LiveStatBase {
    /**
     * Starts true; report copies it into the event, and AudienceStatMapper turns true into
     * leave_reason 0.
     */
    public boolean initiativeLeave = true;
    protected StreamType streamType = StreamType.VIDEO;
    public long firstFeedTime;
    protected long firstRaceStartTime;

    public long likeCnt;
    public long prepareTime;
    protected long prepareStartTime;
    public float bufferTime;
    public int retryCnt;
    public long blockCnt;
    protected long streamDuration;
    public long fullscreenDuration;
    protected long fullscreenStartTime = 0;
    public long totalDuration;
    public long onlineCntLeave;
    public String liveStreamId;
    public int raceVersion;
    public long livePlayStartTime;
    public long livePlayEndTime;
    public long traffic;
    public String pushUrl;

    public final LiveStatBase markFirstFeed(long firstFeedTime) {
        // Stores the given time in firstRaceStartTime only while that is still 0, so the first
        // call wins. The firstFeedTime field is not touched.
        if (0 == this.firstRaceStartTime) {
            this.firstRaceStartTime = firstFeedTime;
        }
        return this;
    }

    public final LiveStatBase setStreamType(StreamType streamType) {
        this.streamType = streamType;
        return this;
    }

    public final LiveStatBase setStreamDuration(long streamDuration) {
        this.streamDuration = streamDuration;
        return this;
    }

    public final LiveStatBase startPrepareTimer() {
        // Calling start again before stop restarts the span and drops the time since the earlier
        // start.
        this.prepareStartTime = SystemClock.elapsedRealtime();
        return this;
    }

    public final LiveStatBase stopPrepareTimer() {
        // Adds the span since start to the running total, so prepareTime 200 with a span from
        // 10,000 to 10,350 gives 550. A stop without a start changes nothing.
        if (this.prepareStartTime > 0) {
            this.prepareTime = SystemClock.elapsedRealtime() - this.prepareStartTime + this.prepareTime;
            this.prepareStartTime = 0;
        }
        return this;
    }

    public final void addRetryCount() {
        Log.i("retry_cnt_log", "addRetryCount");
        this.retryCnt++;
    }

    public final LiveStatBase startFullscreenTimer() {
        this.fullscreenStartTime = SystemClock.elapsedRealtime();
        return this;
    }

    public final LiveStatBase stopFullscreenTimer() {
        // Works like the prepare timer; addResolutionSlice relies on fullscreenStartTime > 0 to
        // tell whether this timer is running.
        if (this.fullscreenStartTime > 0) {
            this.fullscreenDuration = SystemClock.elapsedRealtime() - this.fullscreenStartTime + this.fullscreenDuration;
            this.fullscreenStartTime = 0;
        }
        return this;
    }

    public LiveStatBase setAudienceId(long audienceId) {
        this.audienceId = audienceId;
        return this;
    }

    public LiveStatBase setSourceType(int type) {
        this.sourceType = type;
        return this;
    }

    public LiveStatBase setSourceName(String name) {
        this.sourceName = name;
        return this;
    }

    public LiveStatBase setSourceCode(int code) {
        this.sourceCode = code;
        return this;
    }

    public LiveStatBase setSourceLabel(String label) {
        this.sourceLabel = label;
        return this;
    }

    public LiveStatBase setSourceId(long id) {
        this.sourceId = id;
        return this;
    }

    public abstract void report(@NonNull String action);

    private long audienceId;

    private int sourceType;
    private String sourceName;
    private int sourceCode;
    private String sourceLabel;
    private long sourceId;
}
