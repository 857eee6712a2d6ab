/*
 * Collects playback statistics for one live room and sends them as an audience stat event.
 * Playback time is cut into segments: startSegment opens one, and each addResolutionSlice call
 * closes the current segment, snapshots the running counters and stream QoS timings into a
 * resolution slice, and by default opens the next. report then folds all slices into one event,
 * summing counts and durations and averaging startup timings, adds the tracker's completed traffic
 * slices, and logs the event once a network signal reading arrives. Slices stay across report
 * calls until clearSlices empties them.
 */
package com.velbeno.plugin.live.log;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.async.AsyncExecutor;
import com.kwai.async.AsyncSchedulers;
import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.ResolutionPlayUrls;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class LivePlaybackStat extends LiveStatBase {

    private boolean autoPlay;
    private long segmentStartTime;
    /**
     * Starts at -1, and report copies it as is when no enter count was set.
     */
    public long onlineCntEnter = -1;
    private long cdnTraffic;
    private long p2SpTraffic;
    public int screenOrientationSwitchCnt;

    private long postCommentCnt;

    /**
     * Only addResolutionSlice appends to it and only clearSlices empties it; report reads it but
     * leaves it in place.
     */
    List<ClientStat.ResolutionSlicePackage> resolutionSlices = new ArrayList<>();
    public String liveStreamHost;
    public String liveStreamIp;
    public String pullCdn;
    public String pushCdn;
    public String playerQosJson;
    /**
     * Starts empty rather than null because it is copied into slices and into the event without
     * the null checks the other strings get.
     */
    public String livePolicy = "";

    public String dnsResolvedIp;
    public String dnsResolverName;
    public String dnsResolveHost;

    public long startTime;
    public long endTime;
    public String clientId;
    /**
     * May be null, in which case report sends no traffic slices.
     */
    public TrafficSliceTracker trafficTracker;
    public long backgroundDuration;
    /**
     * Set by fillUrlPackage and attached to the event in report; being transient, it is left out
     * of serialization.
     */
    private transient ClientEvent.UrlPackage urlPackage;
    public transient ClientEvent.UrlPackage referUrlPackage;

    /**
     * Opens a segment: zeroes totalDuration and backgroundDuration and records the wall-clock
     * start. Counters such as traffic, blockCnt and retryCnt are not reset, so later slices copy
     * their running values.
     */
    public final LivePlaybackStat startSegment() {
        totalDuration = 0;
        backgroundDuration = 0;
        segmentStartTime = System.currentTimeMillis();
        return this;
    }

    public final LivePlaybackStat endSegment() {
        // Only an open segment sets totalDuration, and zeroing the start makes a second call keep
        // that value instead of measuring again. For example, a start of 1,000,000 and a current
        // time of 1,045,000 give 45,000 ms.
        if (segmentStartTime > 0) {
            totalDuration = System.currentTimeMillis() - segmentStartTime;
            segmentStartTime = 0;
        }
        return this;
    }

    public final void setDnsInfo(ResolvedHost resolvedHost) {
        // A null host clears all three fields, so values from an earlier resolve are not copied
        // into later slices or the event.
        if (resolvedHost == null) {
            this.dnsResolverName = null;
            this.dnsResolvedIp = null;
            this.dnsResolveHost = null;
        } else {
            this.dnsResolveHost = resolvedHost.host;
            this.dnsResolvedIp = resolvedHost.ip;
            this.dnsResolverName = resolvedHost.resolverValue;
        }
    }

    public final void increaseCommentCount() {
        ++this.postCommentCnt;
    }

    /**
     * Closes the open segment into a new slice. With keepOrientationLeaveSegment true no segment
     * is left open, so segmentStartTime stays 0 until startSegment is called;
     * screenOrientationLeaveType is stored as given.
     */
    public final void addResolutionSlice(StreamQosInfo streamQosInfo, ResolutionPlayUrls resolutionPlayUrls, int screenOrientationLeaveType, boolean keepOrientationLeaveSegment) {
        ClientStat.ResolutionSlicePackage resolutionSlicePackage = new ClientStat.ResolutionSlicePackage();
        // Read before endSegment below, because endSegment zeroes segmentStartTime.
        resolutionSlicePackage.playStartTime = segmentStartTime;
        // If the fullscreen timer is running, stopping it folds the running span into
        // fullscreenDuration. The slice takes that value, then it is zeroed and the timer
        // restarted, so the next slice counts only from now. If the timer is stopped, the
        // accumulated value is copied as is.
        if (fullscreenStartTime > 0) {
            stopFullscreenTimer();
            resolutionSlicePackage.fullscreenDuration = fullscreenDuration;
            fullscreenDuration = 0;
            startFullscreenTimer();
        } else {
            resolutionSlicePackage.fullscreenDuration = fullscreenDuration;
        }
        // Fills totalDuration for the copy below; with no segment open, it leaves the earlier
        // value in place.
        endSegment();
        resolutionSlicePackage.totalDuration = totalDuration;
        resolutionSlicePackage.backgroundDuration = backgroundDuration;
        resolutionSlicePackage.streamDuration = streamDuration;
        resolutionSlicePackage.pushUrl = pushUrl == null ? "" : pushUrl;
        resolutionSlicePackage.traffic = traffic;
        // The float bufferTime is scaled by 1000 and truncated, so 1.2345 becomes 1234.
        resolutionSlicePackage.bufferTime = (long) (bufferTime * 1000);
        resolutionSlicePackage.prepareTime = prepareTime;
        resolutionSlicePackage.blockCnt = blockCnt;
        resolutionSlicePackage.retryCnt = retryCnt;
        resolutionSlicePackage.liveStreamIp = liveStreamIp == null ? "" : liveStreamIp;
        resolutionSlicePackage.liveStreamHost = liveStreamHost == null ? "" : liveStreamHost;
        resolutionSlicePackage.playerQosJson = playerQosJson == null ? "" : playerQosJson;
        resolutionSlicePackage.pullCdn = pullCdn == null ? "" : pullCdn;
        resolutionSlicePackage.pushCdn = pushCdn == null ? "" : pushCdn;
        resolutionSlicePackage.livePolicy = livePolicy;

        // Without QoS info the timing fields keep their package defaults, yet the slice still
        // counts in the slice total that report divides by.
        if (streamQosInfo != null) {
            // The total first-screen time is the prepare part plus the wait-for-play part, for
            // example 300 + 120 = 420.
            resolutionSlicePackage.firstScreenTotalDuration = streamQosInfo.firstScreenPrepareDuration + streamQosInfo.firstScreenWaitForPlayDuration;

            resolutionSlicePackage.analyzeDnsDuration = streamQosInfo.analyzeDnsDuration;
            resolutionSlicePackage.connectHttpDuration = streamQosInfo.connectHttpDuration;
            resolutionSlicePackage.openStreamDuration = streamQosInfo.openStreamDuration;
            resolutionSlicePackage.analyzeStreamInfoDuration = streamQosInfo.analyzeStreamInfoDuration;
            resolutionSlicePackage.openCodecDuration = streamQosInfo.openCodecDuration;
            resolutionSlicePackage.receiveFirstPackageDuration = streamQosInfo.receiveFirstPackageDuration;
            resolutionSlicePackage.preDecodeFirstPackageDuration = streamQosInfo.preDecodeFirstPackageDuration;
            resolutionSlicePackage.decodeFirstPackageDuration = streamQosInfo.decodeFirstPackageDuration;
            resolutionSlicePackage.renderFirstPackageDuration = streamQosInfo.renderFirstPackageDuration;
            resolutionSlicePackage.firstScreenDropPackageDuration = streamQosInfo.firstScreenDropPackageDuration;
            resolutionSlicePackage.dropPackageTotalDuration = streamQosInfo.dropPackageTotalDuration;
            resolutionSlicePackage.liveVideoEncodeInfo = streamQosInfo.liveVideoEncodeInfo;

            resolutionSlicePackage.firstScreenWaitForPlayDuration = streamQosInfo.firstScreenWaitForPlayDuration;
            resolutionSlicePackage.firstScreenAllPreparedDuration = streamQosInfo.firstScreenAllPreparedDuration;
        }

        if (!TextUtils.isEmpty(dnsResolvedIp)) {
            resolutionSlicePackage.dnsResolvedIp = dnsResolvedIp;
        }
        if (!TextUtils.isEmpty(dnsResolverName)) {
            resolutionSlicePackage.dnsResolverName = dnsResolverName;
        }
        if (!TextUtils.isEmpty(dnsResolveHost)) {
            resolutionSlicePackage.dnsResolveHost = dnsResolveHost;
        }
        // Maps the type name to a number: super gives 3, high gives 2 and any other name gives 1.
        // With no urls the field keeps its default.
        if (resolutionPlayUrls != null) {
            if ("super".equals(resolutionPlayUrls.mType)) {
                resolutionSlicePackage.resolutionType = 3;
            } else if ("high".equals(resolutionPlayUrls.mType)) {
                resolutionSlicePackage.resolutionType = 2;
            } else {
                resolutionSlicePackage.resolutionType = 1;
            }
        }
        resolutionSlicePackage.cdnTraffic = cdnTraffic;
        resolutionSlicePackage.p2SpTraffic = p2SpTraffic;
        resolutionSlicePackage.screenOrientationSwitchCnt = screenOrientationSwitchCnt;
        // Unlike the other counters, orientation switches are reset for each slice, so each slice
        // holds only its own switches.
        screenOrientationSwitchCnt = 0;
        resolutionSlicePackage.screenOrientationLeaveType = screenOrientationLeaveType;

        resolutionSlices.add(resolutionSlicePackage);
        if (!keepOrientationLeaveSegment) {
            startSegment();
        }
    }

    /**
     * Builds a fresh event on each call from the current slices and fields. The tracker's open
     * slice, if any, is left out, because its list holds only completed slices.
     */
    @Override
    public final void report(@NonNull String action) {
        final ClientStat.StatPackage statPackage;
        final ClientStat.AudienceStatEvent event;

        List<ClientStat.TrafficSlicePackage> trafficSliceList = new ArrayList<>();
        if (trafficTracker != null) {
            final List<TrafficSliceTracker.TrafficSlice> sliceList = trafficTracker.slices;
            if (sliceList != null && !sliceList.isEmpty()) {
                for (TrafficSliceTracker.TrafficSlice slice : sliceList) {
                    ClientStat.TrafficSlicePackage trafficSlicePackage = new ClientStat.TrafficSlicePackage();
                    trafficSlicePackage.duration = slice.duration;
                    trafficSlicePackage.endTime = slice.endTime;
                    trafficSlicePackage.startTime = slice.startTime;
                    // Tracker traffic is a float scaled by 1024 and truncated, so 2.5 becomes
                    // 2560.
                    trafficSlicePackage.traffic = (long) (slice.traffic * 1024);
                    trafficSliceList.add(trafficSlicePackage);
                }
            }
        }

        event = new ClientStat.AudienceStatEvent();
        // add all extended metrics to audienceStatEvent
        for (ClientStat.ResolutionSlicePackage resolutionSlicePackage : resolutionSlices) {
            // Durations, counts, traffic and buffer time are summed across slices, while the
            // startup timings summed here are turned into averages below.
            event.fullscreenDuration += resolutionSlicePackage.fullscreenDuration;
            event.totalDuration += resolutionSlicePackage.totalDuration;
            event.streamDuration += resolutionSlicePackage.streamDuration;
            event.backgroundDuration += resolutionSlicePackage.backgroundDuration;
            event.traffic += resolutionSlicePackage.traffic;
            event.blockCnt += resolutionSlicePackage.blockCnt;
            event.bufferTime += resolutionSlicePackage.bufferTime;
            event.dropPackageTotalDuration += resolutionSlicePackage.dropPackageTotalDuration;

            event.retryCnt += resolutionSlicePackage.retryCnt;
            event.prepareTime += resolutionSlicePackage.prepareTime;
            event.firstScreenTotalDuration += resolutionSlicePackage.firstScreenTotalDuration;
            event.analyzeDnsDuration += resolutionSlicePackage.analyzeDnsDuration;
            event.connectHttpDuration += resolutionSlicePackage.connectHttpDuration;
            event.openStreamDuration += resolutionSlicePackage.openStreamDuration;
            event.analyzeStreamInfoDuration += resolutionSlicePackage.analyzeStreamInfoDuration;
            event.openCodecDuration += resolutionSlicePackage.openCodecDuration;
            event.receiveFirstPackageDuration += resolutionSlicePackage.receiveFirstPackageDuration;
            event.preDecodeFirstPackageDuration += resolutionSlicePackage.preDecodeFirstPackageDuration;

            event.decodeFirstPackageDuration += resolutionSlicePackage.decodeFirstPackageDuration;
            event.renderFirstPackageDuration += resolutionSlicePackage.renderFirstPackageDuration;
            event.firstScreenDropPackageDuration += resolutionSlicePackage.firstScreenDropPackageDuration;

            event.screenOrientationSwitchCnt += resolutionSlicePackage.screenOrientationSwitchCnt;
            event.firstScreenWaitForPlayDuration += resolutionSlicePackage.firstScreenWaitForPlayDuration;
            event.firstScreenAllPreparedDuration += resolutionSlicePackage.firstScreenAllPreparedDuration;

            // just last liveVideoEncodeInfo
            event.liveVideoEncodeInfo = resolutionSlicePackage.liveVideoEncodeInfo;

            // just last orientation leave type
            event.screenOrientationLeaveType = resolutionSlicePackage.screenOrientationLeaveType;

            event.cdnTraffic += resolutionSlicePackage.cdnTraffic;
            event.p2SpTraffic += resolutionSlicePackage.p2SpTraffic;
        }

        // Startup timings become per-slice averages, so slices with prepareTime 300 and 500 give
        // 800 / 2 = 400. The guard avoids dividing by zero when no slice was added; in that case
        // every summed field stays at its default.
        if (!resolutionSlices.isEmpty()) {
            int resolutionSliceCount = resolutionSlices.size();
            event.prepareTime /= resolutionSliceCount;
            event.firstScreenTotalDuration /= resolutionSliceCount;
            event.analyzeDnsDuration /= resolutionSliceCount;
            event.connectHttpDuration /= resolutionSliceCount;
            event.openStreamDuration /= resolutionSliceCount;
            event.analyzeStreamInfoDuration /= resolutionSliceCount;
            event.openCodecDuration /= resolutionSliceCount;
            event.receiveFirstPackageDuration /= resolutionSliceCount;
            event.preDecodeFirstPackageDuration /= resolutionSliceCount;

            event.decodeFirstPackageDuration /= resolutionSliceCount;
            event.renderFirstPackageDuration /= resolutionSliceCount;
            event.firstScreenDropPackageDuration /= resolutionSliceCount;
            event.firstScreenWaitForPlayDuration /= resolutionSliceCount;
            event.firstScreenAllPreparedDuration /= resolutionSliceCount;
        }
        // add all common metrics to audienceStatEvent
        event.likeCnt = likeCnt;
        event.isAutoPlay = autoPlay;
        event.onlineCntEnter = onlineCntEnter;
        event.onlineCntLeave = onlineCntLeave;
        event.initiativeLeave = initiativeLeave;
        // Null strings become empty strings in the event.
        event.pushUrl = pushUrl == null ? "" : pushUrl;
        event.liveStreamIp = liveStreamIp == null ? "" : liveStreamIp;
        event.liveStreamHost = liveStreamHost == null ? "" : liveStreamHost;
        event.liveStreamId = liveStreamId == null ? "" : liveStreamId;

        event.playerQosJson = playerQosJson == null ? "" : playerQosJson;
        event.liveStreamType = streamType.toInt();

        event.livePlayStartTime = livePlayStartTime;
        event.livePlayEndTime = livePlayEndTime;
        event.firstFeedTime = firstFeedTime;
        event.firstRaceStartTime = firstRaceStartTime;
        // raceVersion is sent as its decimal string, so 2 becomes "2".
        event.raceVersion = Integer.toString(raceVersion);
        event.clientId = clientId == null ? "" : clientId;
        event.livePolicy = livePolicy;

        event.postCommentCnt = postCommentCnt;

        if (!TextUtils.isEmpty(dnsResolvedIp)) {
            event.dnsResolvedIp = dnsResolvedIp;
        }
        if (!TextUtils.isEmpty(dnsResolverName)) {
            event.dnsResolverName = dnsResolverName;
        }
        if (!TextUtils.isEmpty(dnsResolveHost)) {
            event.dnsResolveHost = dnsResolveHost;
        }
        if (!trafficSliceList.isEmpty()) {
            event.trafficSlicePackage = trafficSliceList.toArray(new ClientStat.TrafficSlicePackage[event.trafficSlicePackage.length]);
        }
        // The array holds the same slice objects as the list, so the event shares them with this
        // stat.
        event.resolutionSlicePackage = new ClientStat.ResolutionSlicePackage[resolutionSlices.size()];
        resolutionSlices.toArray(event.resolutionSlicePackage);
        event.urlPackage = urlPackage;
        event.referUrlPackage = referUrlPackage;

        statPackage = new ClientStat.StatPackage();
        statPackage.audienceStatEvent = event;

        // Logging is deferred: the runnable only registers a signal listener, and the listener's
        // callback fills in the cell fields, logs the package and runs the map step. Nothing is
        // sent until a signal reading arrives.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                final Context context = GifshowApplication.getAppContext();
                NetworkUtil.addSignalListener(context, new NetworkUtil.SignalListener() {
                    @Override
                    public final void onSignalChanged(int rssi, boolean hasPermission) {
                        // Without permission each cell field is sent as -1; rssi is sent as
                        // reported either way.
                        statPackage.audienceStatEvent.lac = hasPermission ? NetworkUtil.getLac(context) : -1;
                        statPackage.audienceStatEvent.cid = hasPermission ? NetworkUtil.getCid(context) : -1;
                        statPackage.audienceStatEvent.mcc = hasPermission ? NetworkUtil.getMcc(context) : -1;
                        statPackage.audienceStatEvent.mnc = hasPermission ? NetworkUtil.getMnc(context) : -1;
                        statPackage.audienceStatEvent.rssi = rssi;
                        GifshowApplication.getLogManager().logStatEvent(statPackage);

                        // Runs after the cell fields and rssi are set on this same event object,
                        // so AudienceStatMapper sees them; the resulting map goes to an empty
                        // consumer.
                        io.reactivex.Observable.just(event)
                                .observeOn(AsyncSchedulers.BACKGROUND)
                                .map(new AudienceStatMapper(trafficTracker))
                                .observeOn(AsyncSchedulers.MAIN)
                                .subscribe(Functions.emptyConsumer());
                    }
                });
            }
        });
    }

    public final void fillUrlPackage(BaseRecyclerFragment baseRecyclerFragment, QPhoto qPhoto) {
        // If either argument is null, any earlier urlPackage stays in place.
        if (baseRecyclerFragment == null || qPhoto == null) {
            return;
        }

        urlPackage = new ClientEvent.UrlPackage();
        urlPackage.category = baseRecyclerFragment.getPageCategory();
        urlPackage.page = baseRecyclerFragment.getPageId();
        urlPackage.subPages = baseRecyclerFragment.getPageName();
        // Produces a comma-separated list such as
        // id=<userId>,llsid=<seq>,exptag=<tag>,is_child_lock=false.
        urlPackage.params = "id=" + qPhoto.getUserId() + ",llsid=" + qPhoto.getListLoadSequenceID()
                + ",exptag=" + qPhoto.getExpTag() + ",is_child_lock=" + AddictionPrefs.isChildLockEnabled();
    }

    public final void clearSlices() {
        // Only the slice list is emptied; the counters and timers keep their values.
        if (resolutionSlices != null) {
            resolutionSlices.clear();
        }
    }

    /** The play url and the player's session and decoder, for the QoS report. */
    public String url;
    public String playUrl;
    public String sessionId;
    public String decoderType;
    public String streamQuality;
    /** When the room's comments were first loaded (0 until then). */
    public long commentsLoadedTime;

    public final void onCommentsLoaded() {
        // Keeps the first load time, and later calls do nothing while it is nonzero.
        if (commentsLoadedTime == 0) {
            commentsLoadedTime = System.currentTimeMillis();
        }
    }

    /**
     * The player is being replaced: the open segment ends here and the next start opens another.
     */
    public final void onPlayerReset() {
        // Sets totalDuration for the open segment and leaves none open, so a later
        // addResolutionSlice copies that total unless startSegment runs first.
        endSegment();
    }

    /**
     * The stat the given stream type is counted in; one room plays one stream, so it is this one.
     */
    public final LivePlaybackStat statForStream(Object streamType) {
        // The argument is ignored.
        return this;
    }

    /**
     * Adds what a player downloaded before it was reset, in KiB, to the room's traffic.
     */
    public final void recordDownloadSize(long kib) {
        // addResolutionSlice copies traffic into each slice, and report sums the slices' values.
        traffic += kib;
    }
}
