/*
 * Turns a Bundle of live-stream playback statistics into a flat object of public fields. The
 * static from method reads each value under a fixed string key with a typed getter. Missing
 * strings become an empty string and missing numbers become zero, and from returns null when it
 * gets no bundle. Key constants and fields are paired by hand inside from, and a few fields are
 * read under keys with different names. The @Keep annotation stops the class and its members from
 * being removed or renamed during code shrinking.
 */
package com.kwai.player.debuginfo.model;

import android.os.Bundle;
import android.support.annotation.Keep;

@Keep
public class AppLiveQosDebugInfo {
    /**
     * Keys under which the producer stores each value in the Bundle. A key must match the
     * producer's spelling exactly, since an unknown key silently gives the default.
     */
    private static final String LiveQosDebugInfo_comment = "comment";
    private static final String LiveQosDebugInfo_hostInfo = "hostInfo";
    private static final String LiveQosDebugInfo_host = "host";

    /**
     * Keys for decoder names, delays, buffers, data totals, first-frame timings, stalls,
     * adaptive-stream values and frame rates.
     */
    private static final String LiveQosDebugInfo_videoDecoder = "videoDecoder";
    private static final String LiveQosDebugInfo_audioDecoder = "audioDecoder";
    private static final String LiveQosDebugInfo_audioDelay = "audioDelay";
    private static final String LiveQosDebugInfo_videoDelayRecv = "videoDelayRecv";
    private static final String LiveQosDebugInfo_videoDelayBefDec = "videoDelayBefDec";
    private static final String LiveQosDebugInfo_videoDelayAftDec = "videoDelayAftDec";
    private static final String LiveQosDebugInfo_videoDelayRender = "videoDelayRender";
    private static final String LiveQosDebugInfo_audioBufferTimeLength = "audioBufferTimeLength";
    private static final String LiveQosDebugInfo_audioBufferByteLength = "audioBufferByteLength";
    private static final String LiveQosDebugInfo_videoBufferTimeLength = "videoBufferTimeLength";
    private static final String LiveQosDebugInfo_videoBufferByteLength = "videoBufferByteLength";
    private static final String LiveQosDebugInfo_audioTotalDataSize = "audioTotalDataSize";
    private static final String LiveQosDebugInfo_videoTotalDataSize = "videoTotalDataSize";
    private static final String LiveQosDebugInfo_totalDataSize = "totalDataSize";
    private static final String LiveQosDebugInfo_droppedDurationBefFirstScreen = "droppedDurationBefFirstScreen";
    private static final String LiveQosDebugInfo_droppedDurationTotal = "droppedDurationTotal";
    private static final String LiveQosDebugInfo_firstScreenTimeDnsAnalyze = "firstScreenTimeDnsAnalyze";
    private static final String LiveQosDebugInfo_firstScreenTimeHttpConnect = "firstScreenTimeHttpConnect";
    private static final String LiveQosDebugInfo_firstScreenTimePktReceive = "firstScreenTimePktReceive";
    private static final String LiveQosDebugInfo_firstScreenTimeTotal = "firstScreenTimeTotal";
    private static final String LiveQosDebugInfo_firstScreenTimeWaitForPlay = "firstScreenTimeWaitForPlay";
    private static final String LiveQosDebugInfo_firstScreenTimeInputOpen = "firstScreenTimeInputOpen";
    private static final String LiveQosDebugInfo_firstScreenTimeStreamFind = "firstScreenTimeStreamFind";
    private static final String LiveQosDebugInfo_firstScreenTimeCodecOpen = "firstScreenTimeCodecOpen";
    private static final String LiveQosDebugInfo_firstScreenTimePreDecode = "firstScreenTimePreDecode";
    private static final String LiveQosDebugInfo_firstScreenTimeDecode = "firstScreenTimeDecode";
    private static final String LiveQosDebugInfo_firstScreenTimeRender = "firstScreenTimeRender";
    private static final String LiveQosDebugInfo_firstFrameReceived = "firstFrameReceived";
    private static final String LiveQosDebugInfo_blockCnt = "blockCnt";
    private static final String LiveQosDebugInfo_blockDuration = "blockDuration";
    private static final String LiveQosDebugInfo_isLiveManifest = "isLiveManifest";
    private static final String LiveQosDebugInfo_kflvPlayingBitrate = "kflvPlayingBitrate";
    private static final String LiveQosDebugInfo_kflvBandwidthCurrent = "kflvBandwidthCurrent";
    private static final String LiveQosDebugInfo_kflvBandwidthFragment = "kflvBandwidthFragment";
    private static final String LiveQosDebugInfo_kflvCurrentBufferMs = "kflvCurrentBufferMs";
    private static final String LiveQosDebugInfo_kflvEstimateBufferMs = "kflvEstimateBufferMs";
    private static final String LiveQosDebugInfo_kflvPredictedBufferMs = "kflvPredictedBufferMs";
    private static final String LiveQosDebugInfo_kflvSpeedupThresholdMs = "kflvSpeedupThresholdMs";
    private static final String LiveQosDebugInfo_videoReadFramesPerSecond = "videoReadFramesPerSecond";
    private static final String LiveQosDebugInfo_videoDecodeFramesPerSecond = "videoDecodeFramesPerSecond";
    private static final String LiveQosDebugInfo_videoDisplayFramesPerSecond = "videoDisplayFramesPerSecond";
    private static final String LiveQosDebugInfo_sourceDeviceType = "sourceDeviceType";

    /**
     * Keys for the encoder configuration strings, read into vencDynamic, vencInit and aencInit.
     */
    private static final String LiveQosDebugInfo_vencDynamic = "vencDynamic";
    private static final String LiveQosDebugInfo_vencInit = "vencInit";
    private static final String LiveQosDebugInfo_aencInit = "aencInit";

    /**
     * The public fields are filled only by from. An instance made with the no-argument constructor
     * holds null strings and zero numbers.
     */
    public String comment;

    public String videoDecoder;
    public String audioDecoder;
    /**
     * Integer timing and size values are read with getInt, so the producer must store them as int.
     * A value stored as another numeric type comes back as the default 0.
     */
    public int audioDelay;
    public int videoDelayRecv;
    public int videoDelayBefDec;
    public int videoDelayAftDec;
    public int videoDelayRender;
    public int audioBufferTimeLength;
    public int videoBufferTimeLength;
    /**
     * Data totals are long and read with getLong, unlike the buffer byte lengths, which are int.
     */
    public long audioTotalDataSize;
    public long videoTotalDataSize;
    public long totalDataSize;
    public int audioBufferByteLength;
    public int videoBufferByteLength;
    /**
     * Filled from the droppedDurationBefFirstScreen key, not from a key with this field's own
     * name.
     */
    public int firstScreenTimeDroppedDuration;//播首帧前丢弃的视频帧总时间
    /**
     * Filled from the droppedDurationTotal key.
     */
    public int totalDroppedDuration;//丢弃的视频帧总时间

    public long firstScreenTimeDnsAnalyze;//首帧dns解析打点数据
    public long firstScreenTimeHttpConnect;//首帧http连接打点数据
    public long firstScreenTimeWaitForPlay;//首帧等待播放打点数据
    public long firstScreenTimePktReceive;//收到第一个流媒体数据包
    public long firstScreenTimeTotal;//首帧总耗时打点
    public long firstScreenTimeInputOpen;//首帧打开输入打点数据
    public long firstScreenTimeStreamFind;//首帧查找流信息打点数据
    public long firstScreenTimeCodecOpen;//首帧打开解码器打点数据
    public long firstScreenTimePreDecode;//首帧pre decode
    public long firstScreenTimeDecode;//首帧decode
    public long firstScreenTimeRender;//首帧render
    public long firstFrameReceived;

    public int blockCnt;//卡顿总次数
    public long blockDuration;//卡顿累计时长

    /**
     * True only when the producer stores exactly 1 under isLiveManifest. A 0, a missing key and
     * any other value such as 2 all give false.
     */
    public boolean isLiveManifest;
    public int kflvPlayingBitrate;//当前使用码率
    public int kflvBandwidthCurrent;//此次采样码率
    public int kflvBandwidthFragment;//碎片下载速度
    public int kflvCurrentBufferMs;//当前缓冲区中缓存时长 //单位：ms
    public int kflvEstimateBufferMs;//估计的网络缓冲区大小，单位：ms
    public int kflvPredictedBufferMs;//推算缓冲时长，单位：ms
    public int kflvSpeedupThresholdMs;//推算缓冲加速阈值，单位：ms


    /**
     * The frame rates are the only float fields; they are read with getFloat and default to 0.0.
     */
    public float videoReadFramesPerSecond;
    public float videoDecodeFramesPerSecond;
    public float videoDisplayFramesPerSecond;


    /**
     * Raw int code from the Bundle, kept as it is; 0 when the key is absent.
     */
    public int sourceDeviceType;

    //直播qos debug_info
    public String vencDynamic;//编码参数配置
    public String vencInit;//编码初始化配置信息
    public String aencInit;
    /**
     * Both host fields hold an empty string, never null, after from.
     */
    public String host;
    public String hostInfo;

    /**
     * Returns null for a null bundle. Otherwise every field is overwritten from the bundle, so the
     * result depends only on the bundle's contents.
     */
    public static AppLiveQosDebugInfo from(Bundle bundle) {
        // The null test is folded into the allocation, so a missing bundle creates no object and
        // skips every read below.
        AppLiveQosDebugInfo appLiveQosDebugInfo = (bundle == null) ? null : new AppLiveQosDebugInfo();

        // Guards every bundle access below; without it the first getString would throw
        // NullPointerException.
        if (appLiveQosDebugInfo == null) {
            return null;
        }

        // getString with a default returns the empty string both when the key is absent and when
        // it maps to null.
        appLiveQosDebugInfo.comment = bundle.getString(LiveQosDebugInfo_comment, "");

        appLiveQosDebugInfo.videoDecoder = bundle.getString(LiveQosDebugInfo_videoDecoder, "");
        appLiveQosDebugInfo.audioDecoder = bundle.getString(LiveQosDebugInfo_audioDecoder, "");
        appLiveQosDebugInfo.vencDynamic = bundle.getString(LiveQosDebugInfo_vencDynamic, "");

        appLiveQosDebugInfo.hostInfo = bundle.getString(LiveQosDebugInfo_hostInfo, "");
        appLiveQosDebugInfo.host = bundle.getString(LiveQosDebugInfo_host, "");
        appLiveQosDebugInfo.vencInit = bundle.getString(LiveQosDebugInfo_vencInit, "");
        appLiveQosDebugInfo.aencInit = bundle.getString(LiveQosDebugInfo_aencInit, "");

        // getInt gives 0 for an absent key and also for a value stored under another type, so a
        // zero here cannot tell missing data from a real zero.
        appLiveQosDebugInfo.audioBufferTimeLength = bundle.getInt(LiveQosDebugInfo_audioBufferTimeLength, 0);
        appLiveQosDebugInfo.videoBufferTimeLength = bundle.getInt(LiveQosDebugInfo_videoBufferTimeLength, 0);
        appLiveQosDebugInfo.audioDelay = bundle.getInt(LiveQosDebugInfo_audioDelay, 0);
        appLiveQosDebugInfo.videoDelayRecv = bundle.getInt(LiveQosDebugInfo_videoDelayRecv, 0);
        appLiveQosDebugInfo.videoDelayBefDec = bundle.getInt(LiveQosDebugInfo_videoDelayBefDec, 0);
        appLiveQosDebugInfo.videoDelayAftDec = bundle.getInt(LiveQosDebugInfo_videoDelayAftDec, 0);
        appLiveQosDebugInfo.videoDelayRender = bundle.getInt(LiveQosDebugInfo_videoDelayRender, 0);
        appLiveQosDebugInfo.firstScreenTimeDroppedDuration = bundle.getInt(LiveQosDebugInfo_droppedDurationBefFirstScreen, 0);
        appLiveQosDebugInfo.totalDroppedDuration = bundle.getInt(LiveQosDebugInfo_droppedDurationTotal, 0);

        appLiveQosDebugInfo.audioBufferByteLength = bundle.getInt(LiveQosDebugInfo_audioBufferByteLength, 0);
        appLiveQosDebugInfo.videoBufferByteLength = bundle.getInt(LiveQosDebugInfo_videoBufferByteLength, 0);
        // These totals use getLong, so a producer that wrote them as int would see them read as 0.
        appLiveQosDebugInfo.audioTotalDataSize = bundle.getLong(LiveQosDebugInfo_audioTotalDataSize, 0);
        appLiveQosDebugInfo.videoTotalDataSize = bundle.getLong(LiveQosDebugInfo_videoTotalDataSize, 0);
        appLiveQosDebugInfo.totalDataSize = bundle.getLong(LiveQosDebugInfo_totalDataSize, 0);

        appLiveQosDebugInfo.isLiveManifest = 1 == bundle.getInt(LiveQosDebugInfo_isLiveManifest, 0);
        appLiveQosDebugInfo.kflvPlayingBitrate = bundle.getInt(LiveQosDebugInfo_kflvPlayingBitrate, 0);
        appLiveQosDebugInfo.kflvBandwidthCurrent = bundle.getInt(LiveQosDebugInfo_kflvBandwidthCurrent, 0);
        appLiveQosDebugInfo.kflvBandwidthFragment = bundle.getInt(LiveQosDebugInfo_kflvBandwidthFragment, 0);
        appLiveQosDebugInfo.kflvCurrentBufferMs = bundle.getInt(LiveQosDebugInfo_kflvCurrentBufferMs, 0);
        appLiveQosDebugInfo.kflvEstimateBufferMs = bundle.getInt(LiveQosDebugInfo_kflvEstimateBufferMs, 0);
        appLiveQosDebugInfo.kflvPredictedBufferMs = bundle.getInt(LiveQosDebugInfo_kflvPredictedBufferMs, 0);
        appLiveQosDebugInfo.kflvSpeedupThresholdMs = bundle.getInt(LiveQosDebugInfo_kflvSpeedupThresholdMs, 0);

        // First-frame timings are longs that default to 0L. A stage that never reported stays at
        // 0, which cannot be told apart from a zero duration.
        appLiveQosDebugInfo.firstScreenTimeDnsAnalyze = bundle.getLong(LiveQosDebugInfo_firstScreenTimeDnsAnalyze, 0L);
        appLiveQosDebugInfo.firstScreenTimeHttpConnect = bundle.getLong(LiveQosDebugInfo_firstScreenTimeHttpConnect, 0L);
        appLiveQosDebugInfo.firstScreenTimePktReceive = bundle.getLong(LiveQosDebugInfo_firstScreenTimePktReceive, 0L);
        appLiveQosDebugInfo.firstScreenTimeTotal = bundle.getLong(LiveQosDebugInfo_firstScreenTimeTotal, 0L);
        appLiveQosDebugInfo.firstScreenTimeWaitForPlay = bundle.getLong(LiveQosDebugInfo_firstScreenTimeWaitForPlay, 0L);
        appLiveQosDebugInfo.firstScreenTimeInputOpen = bundle.getLong(LiveQosDebugInfo_firstScreenTimeInputOpen, 0L);
        appLiveQosDebugInfo.firstScreenTimeStreamFind = bundle.getLong(LiveQosDebugInfo_firstScreenTimeStreamFind, 0L);
        appLiveQosDebugInfo.firstScreenTimeCodecOpen = bundle.getLong(LiveQosDebugInfo_firstScreenTimeCodecOpen, 0L);
        appLiveQosDebugInfo.firstScreenTimePreDecode = bundle.getLong(LiveQosDebugInfo_firstScreenTimePreDecode, 0L);
        appLiveQosDebugInfo.firstScreenTimeDecode = bundle.getLong(LiveQosDebugInfo_firstScreenTimeDecode, 0L);
        appLiveQosDebugInfo.firstScreenTimeRender = bundle.getLong(LiveQosDebugInfo_firstScreenTimeRender, 0L);
        appLiveQosDebugInfo.firstFrameReceived = bundle.getLong(LiveQosDebugInfo_firstFrameReceived, 0L);

        // The stall count is an int and the accumulated stall duration is a long, each read with
        // its own typed getter.
        appLiveQosDebugInfo.blockCnt = bundle.getInt(LiveQosDebugInfo_blockCnt, 0);
        appLiveQosDebugInfo.blockDuration = bundle.getLong(LiveQosDebugInfo_blockDuration, 0L);

        appLiveQosDebugInfo.videoReadFramesPerSecond = bundle.getFloat(LiveQosDebugInfo_videoReadFramesPerSecond, 0.0f);
        appLiveQosDebugInfo.videoDecodeFramesPerSecond = bundle.getFloat(LiveQosDebugInfo_videoDecodeFramesPerSecond, 0.0f);
        appLiveQosDebugInfo.videoDisplayFramesPerSecond = bundle.getFloat(LiveQosDebugInfo_videoDisplayFramesPerSecond, 0.0f);

        // Read last. The order of reads does not matter, since each field is assigned on its own
        // from its own key.
        appLiveQosDebugInfo.sourceDeviceType = bundle.getInt(LiveQosDebugInfo_sourceDeviceType, 0);

        // Returns a new instance on each call. The bundle is not kept, so later changes to it do
        // not affect this object.
        return appLiveQosDebugInfo;
    }
}
