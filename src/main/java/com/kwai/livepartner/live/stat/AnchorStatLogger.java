/*
 * Gathers the statistics of one live-push session into a ClientStat.AnchorStatEvent and hands it
 * to the application log manager. The overridden set* methods store extra values that report later
 * copies, and public fields such as soundEffects, liveStreamHost and droppedFrameCnt can be
 * written directly before report runs. report reads these fields, then the saved ping, orientation
 * and push-CDN reason from LivePartnerPrefs. It converts each recorded sound-effect usage into a
 * package, logs the wrapped StatPackage, and finally resets the saved ping to 0.
 */
package com.kwai.livepartner.live.stat;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.live.log.LiveStatBase;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each overridden set* method stores its argument in a field named for what report sends, and
 * returns this so calls can be chained.
 */
public final class AnchorStatLogger extends LiveStatBase {

  /**
   * Fills the event from the current state in one pass and resets no counters, so a second call
   * sends the same values unless the fields change in between.
   */
  @Override
  public final void report(@android.support.annotation.NonNull String streamId) {
        Object[] args = {"fullscreen_duration", fullscreenDuration / 1000.0f, "all_duration", totalDuration / 1000.0f,
                          "like_cnt", likeCnt, "online_cnt_leave", onlineCntLeave, "leave_reason", initiativeLeave ? 1 : 0,
                          "push_address", pushUrl, "live_stream_host", getLiveStreamHost(),
                          "live_stream_server_ip", getLiveStreamServerIp(),
                          "encoded_video_frame_cnt", encodedVideoFrameCnt,
                          "traffic", traffic, "buffer_time", bufferTime, "prepare_time", prepareTime / 1000.0f,
                          "block_cnt", blockCnt, "retry_cnt", retryCnt, "dropped_frame_cnt", droppedFrameCnt,
                          "beautify", String.valueOf(beautifyEnabled), "wait_duration", waitDuration / 1000L,
                          "best_bps_duration", bestBpsDuration / 1000L, "better_bps_duration", betterBpsDuration / 1000L,
                          "normal_bps_duration", normalBpsDuration / 1000L, "bad_bps_duration",
                          badBpsDuration / 1000L,
                          "worst_bps_duration", worstBpsDuration / 1000L, "empty_bps_duration",
                          emptyBpsDuration / 1000L, "best_fps_duration", bestFpsDuration / 1000L,
                          "better_fps_duration", betterFpsDuration / 1000L, "normal_fps_duration",
                          normalFpsDuration / 1000L, "bad_fps_duration", badFpsDuration / 1000L,
                          "empty_fps_duration", emptyFpsDuration / 1000L,
                          "race_version", raceVersion, "start_time", livePlayStartTime,
                          "end_time", livePlayEndTime, "first_feed_time", firstFeedTime,
                          "soundEvents", new Gson().toJson(soundEffects) };

    ClientStat.AnchorStatEvent event = new ClientStat.AnchorStatEvent();
    event.fullscreenDuration = fullscreenDuration;
    event.totalDuration = totalDuration;

    event.likeCnt = likeCnt;
    event.onlineCntLeave = onlineCntLeave;
    event.initiativeLeave = initiativeLeave;
    // Null strings become empty here, as for liveStreamId, liveStreamEncodeDetail and the host and
    // IP getters, so none of these event fields receives null.
    event.pushUrl = pushUrl == null ? "" : pushUrl;
    event.liveStreamHost = getLiveStreamHost();
    event.liveStreamServerIp = getLiveStreamServerIp();
    event.encodedVideoFrameCnt = encodedVideoFrameCnt;
    event.traffic = traffic;
    // bufferTime is scaled up by 1000 and truncated, so 1.25 becomes 1250.
    event.bufferTime = (long) (bufferTime * 1000.0f);
    // prepareTime is scaled the other way, divided by 1000; with an integral prepareTime of 2500
    // the event gets 2.
    event.prepareTime = prepareTime / 1000;

    event.blockCnt = blockCnt;
    event.retryCnt = retryCnt;
    event.droppedFrameCnt = droppedFrameCnt;
    event.beautifyEnabled = beautifyEnabled;
    event.waitDuration = waitDuration;
    event.betterBpsDuration = betterBpsDuration;
    event.normalBpsDuration = normalBpsDuration;
    event.badBpsDuration = badBpsDuration;
    event.worstBpsDuration = worstBpsDuration;
    event.emptyBpsDuration = emptyBpsDuration;
    event.bestFpsDuration = bestFpsDuration;
    event.betterFpsDuration = betterFpsDuration;
    event.normalFpsDuration = normalFpsDuration;
    event.badFpsDuration = badFpsDuration;
    event.emptyFpsDuration = emptyFpsDuration;

    event.liveStreamId = liveStreamId == null ? "" : liveStreamId;
    // One slot per recorded usage, filled in list order by the loop further down.
    event.soundEffectUsage = new ClientStat.SoundEffectUsagePackage[soundEffects.size()];
    event.liveStreamEncodeDetail = liveStreamEncodeDetail == null ? "" : liveStreamEncodeDetail;
    event.resolutionType = resolutionType;
    event.sdkVersionNum = StringUtils.emptyIfNull(sdkVersion);

    event.realtimeUploadNum = realtimeUploadNum;
    event.liveExceptionErrorCode = liveExceptionErrorCode;
    event.serverMode = serverMode;
    event.ping = LivePartnerPrefs.getPingResult();
    // serverMode 2 with a null or empty idc sends unkyun; serverMode 1 always sends an empty idc;
    // any other case sends idc, so serverMode 2 with idc sh1 sends sh1.
    if (TextUtils.isEmpty(StringUtils.emptyIfNull(idc)) && serverMode == 2) {
      event.idc = "unkyun";
    } else if (serverMode == 1) {
      event.idc = "";
    } else {
      event.idc = StringUtils.emptyIfNull(idc);
    }
    // 1 when the prefs report landscape, otherwise 2.
    event.screenOrientationLeaveType = LivePartnerPrefs.isLivePartnerLandscape() ? 1 : 2;

    for (int i = 0; i < soundEffects.size(); i++) {
      event.soundEffectUsage[i] = convertToSoundEffectUsagePackage(soundEffects.get(i));
    }
    event.pushCdnReason = LivePartnerPrefs.getPushCdnReason();
    // Overwrites the retryCnt assigned from retryCnt above, so the value sent is retryTimes from
    // setSourceCode.
    event.retryCnt = retryTimes;
    // The event is sent wrapped in a StatPackage under its anchorStatEvent slot.
    ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
    statPackage.anchorStatEvent = event;

    GifshowApplication.getLogManager().logStatEvent(statPackage);

    // clear it
    LivePartnerPrefs.setPingResult(0);
  }

  /**
   * A null host maps to an empty string so the event field is never null.
   */
  private String getLiveStreamHost() {
    if (liveStreamHost == null) {
      return "";
    } else {
      return liveStreamHost;
    }
  }

  /**
   * A null server IP maps to an empty string, like the host.
   */
  private String getLiveStreamServerIp() {
    if (liveStreamServerIp == null) {
      return "";
    } else {
      return liveStreamServerIp;
    }
  }

  /**
   * Copies one usage into a new package; soundEffectId fills both reverbLevel and type, while
   * name, earphone flag and duration are copied as they are. A null entry in soundEffects would
   * throw here.
   */
  private ClientStat.SoundEffectUsagePackage convertToSoundEffectUsagePackage(SoundEffectUsage soundEffectUsage) {
    ClientStat.SoundEffectUsagePackage soundEffectUsagePackage = new ClientStat.SoundEffectUsagePackage();
    soundEffectUsagePackage.soundEffectPackage = new ClientContent.SoundEffectPackage();
    soundEffectUsagePackage.soundEffectPackage.name = soundEffectUsage.soundEffectName;
    soundEffectUsagePackage.soundEffectPackage.reverbLevel = soundEffectUsage.soundEffectId;
    soundEffectUsagePackage.soundEffectPackage.type = soundEffectUsage.soundEffectId;
    soundEffectUsagePackage.usingEarphone = soundEffectUsage.usingEarphone;
    soundEffectUsagePackage.duration = soundEffectUsage.duration;

    return soundEffectUsagePackage;
  }

  /**
   * Stored as sdkVersion and sent as sdkVersionNum.
   */
  @Override
  public final LiveStatBase setSourceLabel(String sdkVersion) {
    this.sdkVersion = sdkVersion;
    return this;
  }

  /**
   * Stored and sent unchanged as realtimeUploadNum.
   */
  @Override
  public final LiveStatBase setSourceId(long realtimeUploadNum) {
    this.realtimeUploadNum = realtimeUploadNum;
    return this;
  }

  /**
   * Stored and sent unchanged as liveExceptionErrorCode.
   */
  @Override
  public final LiveStatBase setAudienceId(long liveExceptionErrorCode) {
    this.liveExceptionErrorCode = liveExceptionErrorCode;
    return this;
  }

  /**
   * serverMode is sent as is and also decides the idc value in report.
   */
  @Override
  public final LiveStatBase setSourceType(int serverMode) {
    this.serverMode = serverMode;
    return this;
  }

  /**
   * idc is sent as given unless serverMode overrides it in report.
   */
  @Override
  public final LiveStatBase setSourceName(String idc) {
    this.idc = idc;
    return this;
  }

  /**
   * retryTimes is the value the event finally carries as retryCnt.
   */
  @Override
  public final LiveStatBase setSourceCode(int retryTimes) {
    this.retryTimes = retryTimes;
    return this;
  }

  /**
   * Taken once, when the logger is constructed, from the monotonic clock that keeps counting
   * through deep sleep.
   */
  public long startElapsedTime = SystemClock.elapsedRealtime();

  public long prepareCount;

  /**
   * Gson names come from SerializedName, so soundEffectId appears in JSON as soundEffect.
   */
  public static final class SoundEffectUsage {
    @SerializedName("duration")
    public long duration;
    @SerializedName("soundEffectName")
    public String soundEffectName;

    @SerializedName("soundEffect")
    public int soundEffectId;

    @SerializedName("usingEarphone")
    public boolean usingEarphone;
  }

  /**
   * Each entry becomes one SoundEffectUsagePackage in report, in the same order.
   */
  public List<SoundEffectUsage> soundEffects = new ArrayList<>();

  public String liveStreamHost;
  public String liveStreamServerIp;

  public long encodedVideoFrameCnt;

  private long normalFpsDuration;
  private long badFpsDuration;
  private long emptyFpsDuration;
  private int retryTimes;

  public long droppedFrameCnt;

  private boolean beautifyEnabled;
  private long waitDuration;
  private long bestBpsDuration;
  private long betterBpsDuration;
  private long normalBpsDuration;
  private long badBpsDuration;
  private long worstBpsDuration;
  private long emptyBpsDuration;
  private long bestFpsDuration;
  private long betterFpsDuration;

  private String sdkVersion;
  private long realtimeUploadNum;
  private long liveExceptionErrorCode;
  private int serverMode;
  private String idc;
  private String liveStreamEncodeDetail;
  public int resolutionType;


}
