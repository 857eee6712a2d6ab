/*
 * Fills a debug overlay for on-demand video playback from DebugInfo snapshots. The constructor
 * binds the view fields, and onRelease puts most texts back to a placeholder and builds a fresh
 * ChartAxisConfigurator. onStart and onStop hide or show the root, and onCount picks which of
 * three sections is shown. Each onDebugInfo call formats the vod QoS record into the views and
 * reads global cache usage from AwesomeCache. While a download is in progress, it also adds one
 * speed point to the chart, widening an axis and rescaling stored points when needed; onDuration
 * sets the sampling window that spaces those points.
 */
package com.kwai.player.debuginfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beiing.leafchart.LeafLineChart;
import com.beiing.leafchart.bean.Line;
import com.beiing.leafchart.bean.PointValue;
import com.kwai.android.gzone.R;
import com.kwai.cache.AwesomeCache;
import com.kwai.cache.CacheSessionListener;
import com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew;
import com.kwai.player.debuginfo.model.DebugInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class VodViewHolder extends DebugInfoListener {
    private final Context context;

    /**
     * Root of the whole vod panel; onStart and onStop only toggle this view's visibility.
     */
    @BindView(R.id.kwai_player_debug_info_vod_root) View mRootDebugInfo;

    @BindView(R.id.tv_val_media_type) TextView mMediaType;
    @BindView(R.id.tv_val_host_ip) TextView mTvHostIp;
    @BindView(R.id.tv_val_preload) TextView mTvPreLoad;
    @BindView(R.id.tv_val_meta_dimen_fps_kps) TextView mTvDimenFpsKps;
    @BindView(R.id.tv_val_meta_video_codec) TextView mTvVideoCodec;
    @BindView(R.id.tv_val_meta_audio_codec) TextView mTvAudioCodec;
    @BindView(R.id.tv_val_prepare) TextView mTvPrepare;
    @BindView(R.id.tv_val_first_render) TextView mTvFirstRender;
    @BindView(R.id.tv_val_player_status) TextView mTvPlayerStatus;
    @BindView(R.id.tv_val_block_info) TextView mTvBlockInfo;
    @BindView(R.id.tv_val_position_duration) TextView mTvPosiotionDuration;
    @BindView(R.id.tv_val_video_packet_info) TextView mVideoPacketInfo;
    @BindView(R.id.tv_val_audio_packet_info) TextView mAudioPacketInfo;
    @BindView(R.id.tv_val_start_play_block_status) TextView mTvStartPlayBlockStatus;
    @BindView(R.id.tv_val_cache_total_space_info) TextView mTvCacheTotalSpace;
    @BindView(R.id.tv_val_caching_info) TextView mTvCachingInfo;
    @BindView(R.id.tv_val_playing_uri) TextView mTvPlayingUri;
    @BindView(R.id.tv_val_dcc_alg_status) TextView mTvDccAlgStatus;
    @BindView(R.id.tv_val_uri) TextView mTvUri;
    @BindView(R.id.tv_val_meta_comment) TextView mTvMetaComment;
    @BindView(R.id.pb_play_progress) ProgressBar mPbPlayProgress;
    @BindView(R.id.pb_cur_dl_progress) ProgressBar mPbCurrentDownloadProgress;
    @BindView(R.id.leaf_chart_cache_speed) LeafLineChart mCacheSpeedChart;
    @BindView(R.id.tv_val_download_status) TextView mTvDownloadStatus;
    @BindView(R.id.tv_section_native_cache) TextView mSectionNativeCache;
    @BindView(R.id.pb_total_cache_ratio) ProgressBar mPbTotalCacheRatio;
    @BindView(R.id.tv_val_extra_info_of_app) TextView mTvExtraAppInfo;
    @BindView(R.id.layout_root_debug_info_vod_static_detail) View mDebugInfoVodStaticDetail;
    @BindView(R.id.kwai_player_debug_info_vod_runtime) View mDebugInfoVodRuntime;
    @BindView(R.id.layout_root_debug_info_vod_adaptive) View mDebugInfoVodAdaptive;
    @BindView(R.id.tv_val_vod_adaptive_info) TextView mTvVodAdaptiveInfo;
    @BindView(R.id.tv_val_player_configs) TextView mTvPlayerConfigs;

    /**
     * Holds the speed chart's axis limits, its normalized points and the recorded time. It is
     * created only in onRelease, so onRelease must have run before onDuration or the downloading
     * branch of onDebugInfo touches it.
     */
    ChartAxisConfigurator cacheSpeedTracker;
    /**
     * Static, so it is shared by every instance; it is read from AwesomeCache once and read again
     * only while it stays zero or negative.
     */
    private static long cacheBytesLimit;

    public VodViewHolder(Context context, View view) {
        this.context = context;
        // Fills every @BindView field from the given view, so it has to run before any other
        // method touches a view.
        ButterKnife.bind(this, view);
        mDebugInfoVodStaticDetail.setEnabled(false);
        mDebugInfoVodRuntime.setEnabled(false);
    }

    @Override
    final void onStop() {
        // Resets the fields and the chart before the root is shown again, so stale values from the
        // last session are never displayed.
        onRelease();

        this.mRootDebugInfo.setVisibility(View.VISIBLE);
    }

    @Override
    final void onStart() {
        this.mRootDebugInfo.setVisibility(View.GONE);
    }

    @Override
    public final void onRelease() {
        this.mMediaType.setText(R.string.default_na_value);
        this.mTvHostIp.setText(R.string.default_na_value);
        this.mTvPreLoad.setText(R.string.default_na_value);
        this.mTvDimenFpsKps.setText(R.string.default_na_value);
        this.mTvVideoCodec.setText(R.string.default_na_value);
        this.mTvAudioCodec.setText(R.string.default_na_value);
        this.mTvPrepare.setText(R.string.default_na_value);
        this.mTvFirstRender.setText(R.string.default_na_value);
        this.mTvPlayerStatus.setText(R.string.default_na_value);
        this.mTvBlockInfo.setText(R.string.default_na_value);
        this.mTvPosiotionDuration.setText(R.string.default_na_value);
        this.mVideoPacketInfo.setText(R.string.default_na_value);
        this.mAudioPacketInfo.setText(R.string.default_na_value);
        this.mTvStartPlayBlockStatus.setText(R.string.default_na_value);
        this.mTvCacheTotalSpace.setText(R.string.default_na_value);
        this.mTvCachingInfo.setText(R.string.default_na_value);
        this.mTvPlayingUri.setText(R.string.default_na_value);
        this.mTvUri.setText(R.string.default_na_value);
        this.mTvMetaComment.setText(R.string.default_na_value);
        this.mPbPlayProgress.setProgress(0);
        this.mPbCurrentDownloadProgress.setProgress(0);
        this.mSectionNativeCache.setText(R.string.section_cache_used);
        // A new configurator drops all recorded speed points and axis limits, so the chart starts
        // over on every release.
        this.cacheSpeedTracker = new ChartAxisConfigurator(context.getResources(),
                mCacheSpeedChart);
        this.mCacheSpeedChart.setVisibility(View.GONE);
        this.mTvDownloadStatus.setVisibility(View.GONE);
        this.mTvCachingInfo.setVisibility(View.GONE);
    }

    @Override
    public final void onCount(int count) {
        // Each of 0, 1 and 2 shows exactly one of the runtime, static-detail and adaptive
        // sections, and 3 hides all three. Any other value leaves the current visibility
        // unchanged.
        switch (count) {
            case 0:
                mDebugInfoVodRuntime.setVisibility(View.VISIBLE);
                mDebugInfoVodStaticDetail.setVisibility(View.GONE);
                mDebugInfoVodAdaptive.setVisibility(View.GONE);
                break;

            case 1:
                mDebugInfoVodRuntime.setVisibility(View.GONE);
                mDebugInfoVodStaticDetail.setVisibility(View.VISIBLE);
                mDebugInfoVodAdaptive.setVisibility(View.GONE);
                break;

            case 2:
                mDebugInfoVodRuntime.setVisibility(View.GONE);
                mDebugInfoVodStaticDetail.setVisibility(View.GONE);
                mDebugInfoVodAdaptive.setVisibility(View.VISIBLE);
                break;

            case 3:
                mDebugInfoVodRuntime.setVisibility(View.GONE);
                mDebugInfoVodStaticDetail.setVisibility(View.GONE);
                mDebugInfoVodAdaptive.setVisibility(View.GONE);
                break;

            default:
                String.format(Locale.US, "updateStatusToDebugInfoView(), mDebugInfoGlobalStatus(%d) 状态错误", count);
                break;
        }
    }

    @Override
    public final void onDuration(long samplingIntervalMs) {
        // Sets the spacing between chart points and the time each point adds to
        // totalRecordTimeLengthMs; it needs cacheSpeedTracker to exist already.
        this.cacheSpeedTracker.windowMs = samplingIntervalMs;
    }

    @Override
    final void onText(String text) {
        mTvExtraAppInfo.setText(text);
    }

    @Override
    public final void onDebugInfo(DebugInfo debugInfo) {
        // This label stays in place when there is no vod record, because the early return below
        // leaves every other view as it was.
        this.mMediaType.setText("普通直播");
        AppVodQosDebugInfoNew vodDebugInfo = debugInfo.vodQosDebugInfo;
        if (vodDebugInfo == null) {
            return;
        }

        this.mMediaType.setText(
                String.format(Locale.US,
                        "短视频 | 转码类型 : %s", vodDebugInfo.transcodeType));

        this.mTvHostIp.setText(String.format(Locale.US, "HttpDns:%s | %s | %s",
                (vodDebugInfo.host == null ? "未使用" : "使用"),
                vodDebugInfo.domain, (vodDebugInfo.serverIp == null ? "" : vodDebugInfo.serverIp)));

        if (vodDebugInfo.usePreLoad) {
            // 启用了预加载
            this.mTvPreLoad.setText(String.format(Locale.US, "%dms | %s | 运行中Player个数:%d",
                    vodDebugInfo.preLoadMs,
                    vodDebugInfo.preLoadFinish ? "完成" : "未完成",
                    vodDebugInfo.alivePlayerCnt));
            this.mTvPreLoad.setTextColor(vodDebugInfo.preLoadFinish ?
                    context.getResources().getColor(R.color.status_finished) :
                    context.getResources().getColor(R.color.status_fail));
        } else {
            // 没有启用预加载
            this.mTvPreLoad.setText(String.format(Locale.US, "未开启 | 运行中Player个数:%d", vodDebugInfo.alivePlayerCnt));
        }

        // The bitrate is divided by 1024 to get kbps, so 2048000 is shown as 2000 kbps.
        this.mTvDimenFpsKps.setText(String.format(Locale.US, "%dx%d | fps:%4.1f | 总码率:%d kbps",
                vodDebugInfo.metaWidth, vodDebugInfo.metaHeight,
                vodDebugInfo.metaFps, vodDebugInfo.bitrate / 1024L));
        this.mTvVideoCodec.setText(vodDebugInfo.metaVideoDecoderInfo);
        this.mTvAudioCodec.setText(vodDebugInfo.metaAudioDecoderInfo);

        this.mTvFirstRender.setText(String.format(Locale.US, "总耗时:%dms | 纯Player耗时:%dms",
                vodDebugInfo.totalCostFirstScreen,
                vodDebugInfo.firstScreenWithoutAppCost));

        // A loop count of 0 is shown as the unlimited label, and any other count is printed as a
        // number.
        this.mTvPlayerStatus.setText(String.format(Locale.US, "%s | Loop:%s",
                vodDebugInfo.currentState,
                vodDebugInfo.ffpLoopCnt == 0 ? "无限" : String.valueOf(vodDebugInfo.ffpLoopCnt)));

        this.mTvBlockInfo.setText(String.format(Locale.US, "卡顿次数:%d | 卡顿时长:%dms",
                vodDebugInfo.blockCnt, vodDebugInfo.blockDurMs));

        // Percent of playback done, with a zero or negative duration mapped to 0; for example
        // 30000 ms of 120000 ms gives 25.
        this.mPbPlayProgress.setProgress(vodDebugInfo.metaDurationMs <= 0 ? 0 :
                (int) ((vodDebugInfo.currentPositionMs * 100L) / vodDebugInfo.metaDurationMs));

        // The buffered ahead time is the larger of the video and audio queue durations.
        int bufferMs = (vodDebugInfo.videoQueueBufferDurationMs > vodDebugInfo.audioQueueBufferDurationMs) ?
                vodDebugInfo.videoQueueBufferDurationMs : vodDebugInfo.audioQueueBufferDurationMs;

        // The secondary bar adds the buffer to the position; with video 4000 ms and audio 2500 ms,
        // (30000+4000)*100/120000 gives 28.
        this.mPbPlayProgress.setSecondaryProgress(vodDebugInfo.metaDurationMs <= 0 ? 0 :
                (int) (((vodDebugInfo.currentPositionMs + bufferMs) * 100L) / vodDebugInfo.metaDurationMs));

        this.mTvPosiotionDuration
                .setText(String.format(Locale.US, "%3.2fs/%3.2fs",
                        vodDebugInfo.currentPositionMs / 1000.f, vodDebugInfo.metaDurationMs / 1000.f));

        this.mVideoPacketInfo
                .setText(String.format(Locale.US, "%3.1fs | %3.1fKB | 丢帧:%d",
                        vodDebugInfo.videoQueueBufferDurationMs / 1000.f,
                        vodDebugInfo.videoQueueBufferBytes / 1024.f,
                        vodDebugInfo.videoFrameDropCnt));

        // The pre-read config is divided as an integer, so 2500 ms is printed as 2s.
        this.mAudioPacketInfo
                .setText(String.format(Locale.US, "%3.1fs | %3.1fKB | 丢帧:%d | preRead:%ds",
                        vodDebugInfo.audioQueueBufferDurationMs / 1000.f,
                        vodDebugInfo.audioQueueBufferBytes / 1024.f,
                        vodDebugInfo.audioFrameDropCnt,
                        vodDebugInfo.configPreReadDurMs / 1000));

        this.mTvStartPlayBlockStatus.setTextColor(context.getResources().getColor(
                vodDebugInfo.startPlayBlockUsed
                        ? R.color.debug_info_download_status_finish
                        : R.color.status_disabled));
        this.mTvStartPlayBlockStatus.setText(vodDebugInfo.startPlayBlockStatus);

        // A non-positive limit is fetched again on each call until AwesomeCache reports a positive
        // one.
        if (cacheBytesLimit <= 0) {
            cacheBytesLimit = AwesomeCache.getCacheBytesLimit();
        }
        long cacheBytesUsed = AwesomeCache.getCachedBytes();
        // For example, 256 MB used of a 1024 MB limit gives 25 and the text 256.00MB/1024MB; a
        // limit of zero or less shows 0 and avoids dividing by zero.
        this.mPbTotalCacheRatio.setProgress(cacheBytesLimit <= 0 ? 0
                : (int) ((100 * cacheBytesUsed) / cacheBytesLimit));
        this.mTvCacheTotalSpace.setText(String.format(Locale.US, "%.2fMB/%dMB",
                cacheBytesUsed * 1.f / (1024L * 1024L), cacheBytesLimit / (1024L * 1024L)));

        // Progress of the current resource's download, guarded in the same way against a total of
        // zero or less.
        this.mPbCurrentDownloadProgress.setProgress(vodDebugInfo.cacheTotalBytes <= 0 ? 0
                : (int) ((vodDebugInfo.cacheDownloadedBytes * 100) / vodDebugInfo.cacheTotalBytes));
        this.mTvCachingInfo.setText(String.format(Locale.US, "%4.2fMB/%4.2fMB",
                vodDebugInfo.cacheDownloadedBytes * 1.f / (1024L * 1024L),
                vodDebugInfo.cacheTotalBytes * 1.f / (1024L * 1024L)));

        if (vodDebugInfo.cacheEnabled) {
            // The chart and the two download texts are shown once, on the first enabled sample;
            // onRelease hides them again, so they reappear after the next reset.
            if (mCacheSpeedChart.getVisibility() != View.VISIBLE) {
                mCacheSpeedChart.setVisibility(View.VISIBLE);
                mCacheSpeedChart.show();
                mTvDownloadStatus.setVisibility(View.VISIBLE);
                mTvCachingInfo.setVisibility(View.VISIBLE);
            }

            // A stop reason of 1 is treated as finished even when an error code is set, so it
            // never takes this error path.
            if (vodDebugInfo.cacheErrorCode != 0 &&
                    vodDebugInfo.cacheStopReason != 1) {
                // 下载状态错误了！
                mTvDownloadStatus.setTextColor(context.getResources()
                        .getColor(R.color.debug_info_download_status_fail));
                mTvDownloadStatus.setText(String.format(Locale.US,
                        "错误码:%d,错误原因:%s",
                        vodDebugInfo.cacheErrorCode,
                        CacheSessionListener.Util.stopReasonToString(vodDebugInfo.cacheStopReason)));
            } else if (vodDebugInfo.cacheIsReadingCachedFile) {
                // 正在读取已缓存的文件
                mTvDownloadStatus.setTextColor(context.getResources()
                        .getColor(R.color.debug_info_download_status_finish));
            } else {
                // Only this branch, with no error, no cached-file read and stop reason not 1,
                // feeds the speed chart.
                if (vodDebugInfo.cacheStopReason == 1) {
                    // 已经下载完成（不代表已经读取）——既没有出错，也不是读取缓存文件中
                    mTvDownloadStatus.setTextColor(context.getResources()
                            .getColor(R.color.debug_info_download_status_finish));
                } else {
                    // 下载中
                    mTvDownloadStatus.setTextColor(context.getResources()
                            .getColor(R.color.debug_info_download_status_downloading));

                    ChartAxisConfigurator tracker = this.cacheSpeedTracker;
                    int speedKbps = vodDebugInfo.cacheSpeedCalCurrentSpeedKbps;

                    // 记录时长将超出X轴范围时，扩展X轴并按比例压缩已有的点
                    if (tracker.totalRecordTimeLengthMs + tracker.windowMs > tracker.xAxisMaxSeconds * 1000.0F) {
                        float oldXAxisMaxSeconds = tracker.xAxisMaxSeconds;
                        // Below 15 s the axis doubles (10 s becomes 20 s), below 30 s it grows by
                        // 10, and from 30 s on it grows by 30.
                        if (tracker.xAxisMaxSeconds < 15.0F) {
                            tracker.xAxisMaxSeconds *= 2.0F;
                        } else if (tracker.xAxisMaxSeconds < 30.0F) {
                            tracker.xAxisMaxSeconds += 10.0F;
                        } else {
                            tracker.xAxisMaxSeconds += 30.0F;
                        }
                        // Keeps adding 30 s while the recorded seconds are still more than 30 s
                        // past the new limit, so one call can catch up after a large gap.
                        while (tracker.xAxisMaxSeconds + 30.0F < tracker.totalRecordTimeLengthMs / 1000L) {
                            tracker.xAxisMaxSeconds += 30.0F;
                        }
                        // Points store x as a fraction of the axis, so each one is scaled by
                        // old/new; going from 10 s to 20 s turns x 0.8 into 0.4 at the same time.
                        for (PointValue point : tracker.points) {
                            point.x = point.x * oldXAxisMaxSeconds / tracker.xAxisMaxSeconds;
                        }
                        // Rebuilds the X axis labels from the new xAxisMaxSeconds.
                        tracker.chart.setAxisX(tracker.buildAxisX());
                    } else {
                        timber.log.Timber.d("checkNeedRefreshXAxis() -> mTotalRecordTimeLengthMs:%dms",
                                tracker.totalRecordTimeLengthMs);
                    }

                    // Keeps the peak speed seen so far; the axis scaling below does not use it.
                    if (tracker.maxSpeedKbps < speedKbps) {
                        tracker.maxSpeedKbps = speedKbps;
                    }

                    // 速度超出Y轴范围时，选取能容纳该速度的最小档位作为新的Y轴上限
                    if (tracker.yAxisMaxKbps < speedKbps) {
                        int oldYAxisMaxKbps = tracker.yAxisMaxKbps;
                        int level = 0;
                        // Takes the first level in the array's order that is at least the speed;
                        // if none is, the 20480 fallback below is used.
                        for (int candidate : ChartAxisConfigurator.Y_AXIS_LEVELS_KBPS) {
                            if (speedKbps <= candidate) {
                                level = candidate;
                                break;
                            }
                        }
                        tracker.yAxisMaxKbps = level == 0 ? 20480 : level;
                        // Points are rescaled only when the limit actually rises; for example,
                        // going from 2048 to 4096 turns y 0.5 into 0.25.
                        if (oldYAxisMaxKbps < tracker.yAxisMaxKbps) {
                            for (PointValue point : tracker.points) {
                                point.y = point.y * oldYAxisMaxKbps / tracker.yAxisMaxKbps;
                            }
                            tracker.chart.setAxisY(tracker.buildAxisY());
                        }
                    }

                    int size = tracker.points.size();
                    PointValue newPoint = new PointValue();
                    // x is the point's time in seconds divided by the axis length; with 5 points
                    // already stored, 1000 ms windows and a 10 s axis, the new x is 0.5.
                    newPoint.x = size * 1.0F * tracker.windowMs / 1000.0F * 1.0F / tracker.xAxisMaxSeconds;
                    // y is the speed as a fraction of the Y limit, so 1500 kbps on a 2048 limit is
                    // about 0.73.
                    newPoint.y = speedKbps * 1.0F / tracker.yAxisMaxKbps;
                    tracker.points.add(newPoint);
                    // Each sample adds one window to the recorded time, which drives the X growth
                    // check on the next call.
                    tracker.totalRecordTimeLengthMs += tracker.windowMs;

                    LeafLineChart chart = tracker.chart;
                    List<PointValue> points = tracker.points;
                    // The whole point list is wrapped in a new Line and set as the chart's only
                    // line on every sample, so the chart redraws the full history each time.
                    Line line = new Line(points);
                    line.lineColor = Color.parseColor("#33B5E5");
                    line.lineWidth = 1.0F;
                    line.pointColor = -256;
                    line.hasPoints = true;
                    line.pointRadius = 0;
                    line.isFill = true;
                    line.fillColor = Color.parseColor("#33B5E5");
                    line.getPointStyle().setBorderColor(Color.parseColor("#33B5E5"));
                    List<Line> lines = new ArrayList<>();
                    lines.clear();
                    lines.add(line);
                    chart.setChartData(lines);

                    tracker.chart.show();
                }
                // Reached on both the finished and the downloading paths; a cached-file read
                // changes only the color and keeps the previous text.
                mTvDownloadStatus.setText(vodDebugInfo.getPrettyDownloadSpeedInfo());
            }
        }

        this.mTvPlayingUri.setText(vodDebugInfo.cacheCurrentReadingUri);
        // Used or unused colors apply only when the algorithm is enabled in the config; otherwise
        // the status is drawn in plain white.
        if (vodDebugInfo.dccAlgConfigEnabled) {
            this.mTvDccAlgStatus.setTextColor(context
                    .getResources()
                    .getColor(vodDebugInfo.dccAlgUsed ? R.color.status_finished : R.color.status_fail));
        } else {
            this.mTvDccAlgStatus.setTextColor(context
                    .getResources()
                    .getColor(R.color.text_white));
        }
        this.mTvDccAlgStatus.setText(vodDebugInfo.dccAlgStatus);
        this.mTvUri.setText(vodDebugInfo.url);
        this.mTvMetaComment.setText(vodDebugInfo.metaComment);
        this.mTvVodAdaptiveInfo.setText(vodDebugInfo.vodAdaptiveInfo);

        // 配置
        this.mTvPlayerConfigs.setText(debugInfo.playerConfigInfo.getPrettySingleText());
    }
}
