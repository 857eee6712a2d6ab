/*
 * Runs as a doOnNext step after the start-push reply is unwrapped. It writes the PushInfo encoder
 * values onto the returned QLivePushConfig and saves server flags to LivePartnerPrefs before any
 * subscriber sees the config.
 */
package com.kwai.livepartner.live.api;

import com.kwai.livepartner.live.model.PushInfo;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.plugin.live.model.QLivePushConfig;

import io.reactivex.functions.Consumer;

final class LivePushApi$12$1 implements Consumer<QLivePushConfig> {
  final LivePushApi$12 this$0;
  final PushInfo val$pushInfo;

  LivePushApi$12$1(LivePushApi$12 livepushapi$12, PushInfo pushinfo) {
     this.this$0 = livepushapi$12;
     this.val$pushInfo = pushinfo;


  }

  @Override
  public final void accept(QLivePushConfig qlivepushconfig) {
    // Frame rate, bitrates and key-frame interval come from the PushInfo, not the server reply.
    // mKeyFrameInterval was already multiplied by 1000 in getPushInfo.
    qlivepushconfig.setFps(this.val$pushInfo.mVideoFrameRate);
    qlivepushconfig.setMaxVideoBitrate(this.val$pushInfo.mMaxBitRate);
    qlivepushconfig.setMinVideoBitrate(this.val$pushInfo.mMinBitRate);
    qlivepushconfig.setInitVideoBitrate(this.val$pushInfo.mInitBitRate);
    qlivepushconfig.mIFrameIntervalMS = this.val$pushInfo.mKeyFrameInterval;
    // Parsed from the raw JSON string with plainGson. Malformed JSON throws here, which turns the
    // stream into an error instead of delivering the config.
    qlivepushconfig.mVideoConfig = ApiGsonConfig.plainGson.fromJson(this.val$pushInfo.mVideoConfig, QLivePushConfig.VideoConfig.class);
    // After each successful start, the hardware-encode setting is reset and three server-chosen
    // options are stored for later reads.
    LivePartnerPrefs.resetHardwareEncodeEnabled();
    LivePartnerPrefs.setNotifyFansEnabled(qlivepushconfig.mEnableNotifyFans);
    LivePartnerPrefs.setNotifyFansDuration(qlivepushconfig.mNotifyFansDurationMs);
    LivePartnerPrefs.setStartRedpackRainEnabled(qlivepushconfig.mEnableStartRedPackRain);
  }

}
