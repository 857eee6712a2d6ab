/*
 * Builds a JSON quality report from the player's realtime counters at a fixed interval and hands
 * it to a listener. start runs a one-second Timer task that adds each tick's elapsed time to the
 * cache buckets. Once reportInterval has passed since the period began, the task calls report and
 * clears the buckets. stop cancels the timer and sends one final report marked last_report_flag 1.
 * buildReport holds the shared lock and turns cumulative counters into per-report differences
 * against prevRealtimeInfo, the delay snapshots and the speed snapshot, moving each snapshot
 * forward; reset zeroes those snapshots.
 */
package com.kwai.player.qos;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.kwai_player.KwaiMediaPlayer;

public final class QosReporter {
    private QosPlayer player;
    private boolean started;
    IMediaPlayer.OnQosStatListener statListener;
    private Timer timer;
    private TimerTask timerTask;
    private Object lock;
    public String playUrl;
    public String domain;

    /**
     * start sets both times to the same moment; lastTickTime moves on every tick, lastPeriodTime
     * only when a report is sent.
     */
    long lastTickTime = 0; //最近一次记录的tick
    long lastPeriodTime = 0; //最近一次period的起始时间
    /**
     * Sent as tick_start. It is set at start and again after each listener call, so it marks when
     * the previous report finished.
     */
    private long lastReportTime = 0; //最近一次上报的开始时间
    public long playStartTime = 0; //播放开始时间

    private int retryCount = 0; //重试次数
    /**
     * -1 means no representation has been seen yet; buildReport compares it with curRepIndex to
     * derive switch_flag.
     */
    private int lastSwitchRep = -1; //上次切换分辨率Index
    public int curRepIndex = -1; //当前分辨率Index
    /**
     * Set outside this class and cleared after every live-manifest report, so each report sees
     * only the switches made since the previous one.
     */
    public boolean switchedUp = false; //切分辨率
    public boolean switchedDown = false; //切分辨率

    /**
     * Number of reports made while waiting for first data after a switch; multiplied by
     * reportInterval, it gives the elapsed wait that is reported.
     */
    private int curRepFirstDataCount = 0;
    private long lastRepReadStartTime = 0; //最近一次分辨率首屏计时
    /**
     * Time taken by the last completed switch; it is repeated as cur_rep_first_data_time until the
     * next switch starts.
     */
    private long curRepSwitchTime = 0;

    private long timerPeriod = 1000; //每1秒定时器
    /**
     * Period length in milliseconds, compared with wall-clock time elapsed since lastPeriodTime.
     */
    final long reportInterval;

    private volatile boolean firstReport; //首次上报，上报一些额外信息，如kwai_sign等
    /**
     * Set by stop before the final report, so buildReport adds the last-report fields and skips
     * the speed metric.
     */
    private volatile boolean stopped; //是否已停止上报
    private volatile boolean firstScreenDone;
    /**
     * Pre-incremented in buildReport, so the first report carries index 1.
     */
    private long reportIndex; //用于定期上报，从1开始

    private AppLiveRealtimeInfo prevRealtimeInfo;
    CacheBucketStats cacheStats;
    private DelayStatsGroup delayStats;
    private SpeedChangeStats speedStats;

    public QosReporter(long interval, QosPlayer player, Object lock) {
        reportInterval = interval;

        this.player = player;
        this.lock = lock;
        started = false;

        firstReport = true;
        stopped = false;

        firstScreenDone = false;
        reportIndex = 0;

        cacheStats = new CacheBucketStats(player);
        delayStats = new DelayStatsGroup(player);
        speedStats = new SpeedChangeStats(player);

        // Always true here, since the field starts out null.
        if (prevRealtimeInfo == null)
            prevRealtimeInfo = new AppLiveRealtimeInfo();
    }

    //=====================================QosReporter routines
    public final void start(IMediaPlayer.OnQosStatListener listener) {
        // A repeat call while running is ignored; the first listener and timer stay in place.
        if (started) {
            return;
        }

        started = true;

        statListener = listener;
        lastReportTime = System.currentTimeMillis();

        timer = new Timer();
        // run executes on the Timer's own thread.
        timerTask = new TimerTask() {
            @Override
            public final void run() {
                long curTime = System.currentTimeMillis();
                // lastTickTime is set just after scheduling, well before the first run one period
                // later, so the first tick measures about one timerPeriod.
                long tickDuration = curTime - lastTickTime;
                lastTickTime = curTime; //最近一次计时点

                // The whole elapsed tick is credited to the bucket for the cache level sampled
                // now.
                cacheStats.accumulate(tickDuration);

                // 距上次上报超过上报周期时上报
                long partialDuration = curTime - lastPeriodTime;
                // Example: with reportInterval 5000 and 1000 ms ticks, the fifth tick sees 5000
                // and reports. The check only runs on ticks, so a period can run past
                // reportInterval by up to one tick.
                if (partialDuration >= reportInterval) {
                    report(partialDuration);
                    lastPeriodTime = curTime;
                    cacheStats.reset();
                }
            }
        };
        timer.schedule(timerTask, timerPeriod, timerPeriod); //每秒钟执行一次
        lastTickTime = System.currentTimeMillis();
        lastPeriodTime = lastTickTime;
    }

    public final void stop() {
        // Does nothing unless start ran; after this, start can run again because started is
        // cleared.
        if (!started) {
            return;
        }

        started = false;

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Must be set before the final report so buildReport marks it as the last one.
        stopped = true;

        long curTime = System.currentTimeMillis();
        long tickDuration = curTime - lastTickTime;
        lastTickTime = curTime; //最近一次计时点

        cacheStats.accumulate(tickDuration);

        long partialDuration = curTime - lastPeriodTime; //非tick的情况，可能发生在很长时间之后，因此此处为partial duration
        // The final report is sent even when the period is shorter than reportInterval.
        report(partialDuration);
        lastPeriodTime = curTime;
        cacheStats.reset();
    }

    public final void report(long tStarted) {
        // When the player is invalid nothing is built, so no snapshot moves and lastReportTime
        // stays put; the next report's differences then cover the skipped time.
        if (!player.isMediaPlayerValid()) return;

        // The argument is the period length in milliseconds, passed on as tick_duration.
        JSONObject json = buildReport(tStarted);
        if (statListener != null) {
            // The listener runs on the timer thread, or on the thread that called stop.
            statListener.onQosStat(player, json);
        }
        lastReportTime = System.currentTimeMillis();
    }
    //--=====================================QosReporter routines

    //---------------------------------------
    private JSONObject buildReport(long periodDuration) {
        // The lock is held for the whole build, so counter reads and snapshot updates don't
        // interleave with other code synchronized on the same object.
        synchronized (lock) {
            AppLiveRealtimeInfo currentRealtimeInfo = player.getAppLiveRealtimeInfo();
            JSONObject json = new JSONObject();
            try {
                // 基本不变信息=================================================================================
                json.put("ver", KwaiMediaPlayer.getVersion());
                // Live manifests report the player's kflv playing URL; otherwise the playUrl field
                // is used.
                if(player.isLiveManifest()){
                    json.put("play_url", player.getKflvVideoPlayingUrl());
                }else{
                    json.put("play_url", playUrl);
                }

                // The domain field, when set, overrides the player's own domain.
                json.put("domain", domain != null ? domain : player.getDomain());
                json.put("stream_id", player.getStreamId());
                json.put("server_ip", player.getServerAddress());
                json.put("play_start_time", playStartTime);

                json.put("tick_start", lastReportTime); // in millisecond
                json.put("tick_duration", periodDuration); // in millisecond
                json.put("retry_cnt", retryCount);
                json.put("index", ++reportIndex);
                // end =================================================================================

                // 以下为与上次上报的差值
                json.put("v_dec_errors", currentRealtimeInfo.videoDecErrorCnt - prevRealtimeInfo.videoDecErrorCnt);
                // Each counter below follows the same pattern: emit current minus snapshot, then
                // move the snapshot. Example: readSize 1500 at the last report and 2100 now gives
                // 600. After reset, the first report carries the full cumulative value.
                prevRealtimeInfo.videoDecErrorCnt = currentRealtimeInfo.videoDecErrorCnt;

                json.put("kbytes_received", currentRealtimeInfo.readSize - prevRealtimeInfo.readSize); // in kb
                prevRealtimeInfo.readSize = currentRealtimeInfo.readSize;

                json.put("block_count", currentRealtimeInfo.bufferEmptyCnt - prevRealtimeInfo.bufferEmptyCnt);
                prevRealtimeInfo.bufferEmptyCnt = currentRealtimeInfo.bufferEmptyCnt;

                json.put("buffer_time", currentRealtimeInfo.bufferTime - prevRealtimeInfo.bufferTime);
                prevRealtimeInfo.bufferTime = currentRealtimeInfo.bufferTime;

                json.put("dropped_packet_duration", currentRealtimeInfo.droppedDuration - prevRealtimeInfo.droppedDuration);
                prevRealtimeInfo.droppedDuration = currentRealtimeInfo.droppedDuration;

                json.put("read_video_frames", currentRealtimeInfo.readVideoFrameCnt - prevRealtimeInfo.readVideoFrameCnt);
                prevRealtimeInfo.readVideoFrameCnt = currentRealtimeInfo.readVideoFrameCnt;

                json.put("decoded_video_frames", currentRealtimeInfo.decodeVideoFrameCnt - prevRealtimeInfo.decodeVideoFrameCnt);
                prevRealtimeInfo.decodeVideoFrameCnt = currentRealtimeInfo.decodeVideoFrameCnt;

                json.put("rendered_video_frames", currentRealtimeInfo.renderedVideoFrameCnt - prevRealtimeInfo.renderedVideoFrameCnt);
                prevRealtimeInfo.renderedVideoFrameCnt = currentRealtimeInfo.renderedVideoFrameCnt;

                // These values are absolute, not differences.
                json.put("error_code", currentRealtimeInfo.errorCode);
                json.put("memory_size", currentRealtimeInfo.processMemorySizeKb); // in kb

                json.put("v_width", currentRealtimeInfo.videoWidth);
                json.put("v_height", currentRealtimeInfo.videoHeight);

                // 延迟指标暂时直接上报
                DelayStatsGroup delayStats = this.delayStats;
                DelayStat deltaAudioRenderDelay;
                DelayStat deltaVideoRecvDelay;
                DelayStat deltaVideoPreDecDelay;
                DelayStat deltaVideoPostDecDelay;
                DelayStat deltaVideoRenderDelay;
                {
                    DelayStat preDecisionAudRenderDelay = delayStats.player.getAudioRenderDelayInfo();
                    DelayStat preDecisionVideoRecvDelay = delayStats.player.getVideoRecvDelayInfo();
                    DelayStat preDecisionVideoPreDecDelay = delayStats.player.getVideoPreDecDelayInfo();
                    DelayStat preDecisionVideoPostDecDelay =delayStats.player.getVideoPostDecDelayInfo();
                    DelayStat preDecisionVideoRenderDelay = delayStats.player.getVideoRenderDelayInfo();

                    // If the player returns null for a stat, calcDelta yields zeros, that field
                    // reports 0, and its snapshot is kept.
                    deltaAudioRenderDelay = DelayStatsGroup.calcDelta(delayStats.audioRenderDelay, preDecisionAudRenderDelay);
                    deltaVideoRecvDelay = DelayStatsGroup.calcDelta(delayStats.videoRecvDelay, preDecisionVideoRecvDelay);
                    deltaVideoPreDecDelay = DelayStatsGroup.calcDelta(delayStats.videoPreDecDelay, preDecisionVideoPreDecDelay);
                    deltaVideoPostDecDelay = DelayStatsGroup.calcDelta(delayStats.videoPostDecDelay, preDecisionVideoPostDecDelay);
                    deltaVideoRenderDelay = DelayStatsGroup.calcDelta(delayStats.videoRenderDelay, preDecisionVideoRenderDelay);
                }
                // A JSON failure here is caught locally, so the rest of the report is still built.
                try {
                    json.put("a_render_delay", deltaAudioRenderDelay.totalAvg);
                    json.put("v_recv_delay", deltaVideoRecvDelay.totalAvg);
                    json.put("v_pre_dec_delay", deltaVideoPreDecDelay.totalAvg);
                    json.put("v_post_dec_delay", deltaVideoPostDecDelay.totalAvg);
                    json.put("v_render_delay", deltaVideoRenderDelay.totalAvg);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // The final report omits speed_chg_metric and leaves the speed snapshot where it
                // was.
                if (!stopped) {
                    // 变速时长取与上次快照的差值，并更新快照
                    SpeedChangeStats speedStats = this.speedStats;
                    SpeedChangeSnapshot curSpeedInfo = speedStats.player.getSpeedChangeInfo();
                    SpeedChangeSnapshot deltaSpeedInfo = new SpeedChangeSnapshot();
                    // Example: snapshot slow 800 and current slow 1300 give 500 ms of slow
                    // playback in this period.
                    deltaSpeedInfo.slowDuration = curSpeedInfo.slowDuration - speedStats.lastSpeedInfo.slowDuration;
                    deltaSpeedInfo.fastDuration = curSpeedInfo.fastDuration - speedStats.lastSpeedInfo.fastDuration;
                    deltaSpeedInfo.fasterDuration = curSpeedInfo.fasterDuration - speedStats.lastSpeedInfo.fasterDuration;
                    speedStats.lastSpeedInfo.slowDuration = curSpeedInfo.slowDuration;
                    speedStats.lastSpeedInfo.fastDuration = curSpeedInfo.fastDuration;
                    speedStats.lastSpeedInfo.fasterDuration = curSpeedInfo.fasterDuration;
                    json.put("speed_chg_metric", SpeedChangeStats.buildSpeedJson(deltaSpeedInfo, periodDuration));
                    json.put("last_report_flag", 0);
                } else {
                    json.put("last_report_flag", 1);

                    // Sent only in the final report, as absolute values.
                    json.put("block_cnt_start_period", currentRealtimeInfo.blockCntStartPeroid);
                    json.put("block_duration_start_period", currentRealtimeInfo.blockDurationStartPeroid);
                }

                json.put("v_buf_len", currentRealtimeInfo.videoCacheDuration);

                json.put("a_buf_len", currentRealtimeInfo.audioCacheDuration);

                json.put("cpu", currentRealtimeInfo.processCpu);

                // The real-time value is multiplied by 1000 and truncated; for example 0.0425
                // becomes 42.
                json.put("max_av_diff", (int) (1000 * player.getMaxAvDiffRealTime()));
                json.put("min_av_diff", (int) (1000 * player.getMinAvDiffRealTime()));

                json.put("source_device_type", currentRealtimeInfo.sourceDeviceType);

                if (player.isLiveManifest()) {
                    json.put("switch_time_gap", currentRealtimeInfo.repSwitchGapTime);

                    // 周期内切换次数
                    json.put("switch_cnt", currentRealtimeInfo.repSwitchCnt - prevRealtimeInfo.repSwitchCnt);
                    prevRealtimeInfo.repSwitchCnt = currentRealtimeInfo.repSwitchCnt;

                    int switchFlag;
                    // On a new index the flag is 3 if switchedUp or if no index was seen before,
                    // otherwise 2. Example: the first report with index 2 (last -1) gives 3; a
                    // later change without switchedUp gives 2. With an unchanged index, up and
                    // down give 3, up alone 1, down alone 2, and neither gives 1 for index -1 or 2
                    // otherwise.
                    if (curRepIndex != lastSwitchRep) {
                        switchFlag = switchedUp ? 3 : (lastSwitchRep == -1 ? 3 : 2);
                        lastSwitchRep = curRepIndex;
                    } else {
                        if (switchedUp || switchedDown) {
                            switchFlag = (switchedUp && switchedDown) ? 3 : (switchedUp ? 1 : 2);
                        } else { //上报点本地没有切换
                            switchFlag = curRepIndex == -1 ? 1 : 2;
                        }
                    }

                    switchedUp = false;
                    switchedDown = false;

                    json.put("switch_flag", switchFlag);

                    long curRepReadStartTime = currentRealtimeInfo.curRepReadStartTime;
                    // A new read-start time means a switch is in progress, and a read start of 0
                    // resets the wait counter. While first data is 0, the reported wait grows by
                    // reportInterval each report: 0, then 1x, then 2x. When first data arrives,
                    // the switch time is its difference from the read start (for example 10350 -
                    // 10000 = 350). It is reported once, and lastRepReadStartTime is updated so
                    // later reports take the unchanged branch.
                    if (lastRepReadStartTime != curRepReadStartTime) { //开始切换，或切换中
                        if (curRepReadStartTime == 0) { //开始切换
                            curRepFirstDataCount = 0;
                        }

                        long curRepFirstDataTime = currentRealtimeInfo.curRepFirstDataTime;
                        if (curRepFirstDataTime == 0) { //切换中
                            json.put("cur_rep_first_data_time", reportInterval * curRepFirstDataCount);
                            ++curRepFirstDataCount;
                        } else { //切换完成，第一次上报当前的切换耗时，同时将统计标志置回0
                            curRepSwitchTime = curRepFirstDataTime - curRepReadStartTime;
                            json.put("cur_rep_first_data_time", curRepSwitchTime);
                            json.put("cur_rep_switch_time", curRepSwitchTime);
                            curRepFirstDataCount = 0;

                            lastRepReadStartTime = curRepReadStartTime;
                        }
                    } else { //未切换
                        json.put("cur_rep_first_data_time", curRepSwitchTime);
                        json.put("cur_rep_switch_time", 0);
                    }

                    json.put("bitrate_downloading", currentRealtimeInfo.bitrateDownloading);
                    json.put("bitrate_playing", currentRealtimeInfo.bitratePlaying);
                }

                // kwai_sign and x_ks_cache are sent only in the first report built.
                if (firstReport) { //首次上报
                    firstReport = false;

                    json.put("first_report_flag", 1);
                    json.put("kwai_sign", player.getKwaiSign());
                    json.put("x_ks_cache", player.getXksCache());
                } else {
                    json.put("first_report_flag", 0);
                }

                // rt_cost is repeated in each report until the player's first_screen value becomes
                // positive.
                if (!firstScreenDone) {
                    JSONObject stepInfo = buildStepInfo();
                    json.put("rt_cost", stepInfo);
                    if (stepInfo.getInt("first_screen") > 0) {
                        firstScreenDone = true;
                    }
                }

                json.put("ac_type_str", currentRealtimeInfo.acType);

                // block_info is a JSON array string. A parse error, like any JSONException in this
                // try, ends the build early, and the partly filled object is still returned.
                if (currentRealtimeInfo.blockInfo != null && !currentRealtimeInfo.blockInfo.equals(""))
                    json.put("block_info", new JSONArray(currentRealtimeInfo.blockInfo));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return json;
        }
    }

    /**
     * Puts first_screen and three network timings at the top level and nests nine startup step
     * timings under "step".
     */
    private JSONObject buildStepInfo() {
        JSONObject json = new JSONObject();

        try {
            StreamQosInfo prepareQosInfo = player.getStreamQosInfo();
            json.put("first_screen", prepareQosInfo.firstScreen);
            json.put("dns_analyze", prepareQosInfo.dnsAnalyze);
            json.put("http_connect", prepareQosInfo.httpConnect);
            json.put("http_first_data", prepareQosInfo.httpFirstData);

            JSONObject subJson = new JSONObject();
            subJson.put("input_open", prepareQosInfo.inputOpen);
            subJson.put("find_stream_info", prepareQosInfo.findStreamInfo);
            subJson.put("dec_opened", prepareQosInfo.decOpened);
            subJson.put("all_prepared", prepareQosInfo.allPrepared);
            subJson.put("wait_for_play", prepareQosInfo.waitForPlay);
            subJson.put("fst_v_pkt_recv", prepareQosInfo.firstVideoPacketRecv);
            subJson.put("fst_v_pkt_pre_dec", prepareQosInfo.firstVideoPacketPreDec);
            subJson.put("fst_v_pkt_dec", prepareQosInfo.firstVideoPacketDec);
            subJson.put("fst_v_render", prepareQosInfo.firstVideoRender);

            json.put("step", subJson);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }

    /**
     * After these snapshots are zeroed, the next report's differences equal the full cumulative
     * counters. firstReport, reportIndex, firstScreenDone and the switch tracking fields are left
     * unchanged.
     */
    public final void reset() {
        prevRealtimeInfo.errorCode = 0;
        prevRealtimeInfo.bufferTime = 0;
        prevRealtimeInfo.bufferEmptyCnt = 0;
        prevRealtimeInfo.renderedVideoFrameCnt = 0;
        prevRealtimeInfo.decodeVideoFrameCnt = 0;
        prevRealtimeInfo.readVideoFrameCnt = 0;
        prevRealtimeInfo.repSwitchCnt = 0;
        prevRealtimeInfo.droppedDuration = 0;
        prevRealtimeInfo.readSize = 0;
        prevRealtimeInfo.videoDecErrorCnt = 0;
        prevRealtimeInfo.audioCacheDuration = 0;
        prevRealtimeInfo.videoCacheDuration = 0;

        if (delayStats != null) {
            delayStats.audioRenderDelay.reset();
            delayStats.videoRecvDelay.reset();
            delayStats.videoPreDecDelay.reset();
            delayStats.videoPostDecDelay.reset();
            delayStats.videoRenderDelay.reset();
        }

        if (speedStats != null) {
            speedStats.lastSpeedInfo.reset();
        }
    }
}
