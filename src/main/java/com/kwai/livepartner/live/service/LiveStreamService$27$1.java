/*
 * Runs the stop-push sequence that LiveStreamService$27.onDisconnected posts. It closes the
 * current sound-effect usage record, copies QoS figures and the push URL host into the
 * stream-settings stat, and reports it. It then clears the saved push snapshot, stops the duration
 * timer and asks the server to stop the push, with LiveStreamService$25 handling the reply. An
 * exception at any step is logged and skips the steps after it, but stopLiveStream still runs at
 * the end.
 */
package com.kwai.livepartner.live.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.api.LivePushApi$3;
import com.kwai.livepartner.live.api.LivePushApi$4;
import com.kwai.livepartner.live.stat.AnchorStatLogger;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.QosInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.plugin.live.log.LiveStatBase;
import com.velbeno.retrofit.function.ResponseMapper;

import java.net.URL;

final class LiveStreamService$27$1 implements Runnable {
    final LiveStreamService$27 this$1;

    LiveStreamService$27$1(LiveStreamService$27 liveStreamService$27) {
        this.this$1 = liveStreamService$27;
    }

    @Override
    public final void run() {
        LiveStreamService service = this.this$1.this$0;
        DebugLog.info(service.getLogTag(), "stop_push");
        try {
            QosInfo qosInfo = service.pushSession.getQosInfo();
            AnchorStatLogger anchorStatLogger = service.streamSettings;
            String string = service.getString(R.string.soundeffect_default);
            // Closes the open default sound-effect record, with a duration equal to the time since
            // startElapsedTime (5000 ms to 65000 ms gives 60000), then restarts that clock.
            AnchorStatLogger.SoundEffectUsage effectRecord = new AnchorStatLogger.SoundEffectUsage();
            effectRecord.soundEffectId = 1;
            effectRecord.soundEffectName = string;
            effectRecord.usingEarphone = false;
            effectRecord.duration = SystemClock.elapsedRealtime() - anchorStatLogger.startElapsedTime;
            anchorStatLogger.soundEffects.add(effectRecord);
            anchorStatLogger.startElapsedTime = SystemClock.elapsedRealtime();
            String pushRtmpUrl = service.pushConfig.getPushRtmpUrl();
            String host;
            if (!TextUtils.isEmpty(pushRtmpUrl)) {
                host = new URL(pushRtmpUrl.replaceFirst("rtmp", "http")).getHost();
            } else {
                host = "";
            }
            anchorStatLogger = service.streamSettings;
            anchorStatLogger.resolutionType = LivePartnerPrefs.getLiveSharpness();
            anchorStatLogger.droppedFrameCnt = qosInfo.getDroppedVideoFrames();
            anchorStatLogger.encodedVideoFrameCnt = qosInfo.getEncodedFrames();
            anchorStatLogger.liveStreamHost = host;
            anchorStatLogger.liveStreamServerIp = qosInfo.getRtmpHostIP();
            LiveStatBase stat = anchorStatLogger;
            stat.totalDuration = service.durationTimer.getDuration();
            stat.liveStreamId = service.pushConfig.getLiveStreamId();
            stat.traffic = qosInfo.getUploadedKByte();
            // QoS values are stored in the generic stat fields: the error code goes into the
            // audience id, the SDK version into the source label and the realtime upload count
            // into the source id.
            LiveStatBase source = stat.setAudienceId((long) qosInfo.getErrorCode()).setSourceLabel(qosInfo.getSdkVersion())
                    .setSourceId((long) qosInfo.getRtUploadNum());
            source.blockCnt = qosInfo.getBlockCnt();
            // The source type is 1 for a CDN push and 2 otherwise. The source code holds the retry
            // count only for an ORIGIN push and is 0 otherwise. The report key is built from the
            // current user id, the stream id and the LIVESTREAM type value.
            source.setSourceType(service.pushSession.pushType == LivePartnerPushSession.Type.CDN ? 1 : 2).setSourceName(qosInfo.getIdc())
                    .setSourceCode(service.pushSession.pushType == LivePartnerPushSession.Type.ORIGIN ? qosInfo.getRetryCnt() : 0)
                    .report(String.format("ks://live/%s/%s/%d", GifshowApplication.currentUser.getId(), service.pushConfig.getLiveStreamId(),
                    PhotoType.LIVESTREAM.toInt()));
            LivePartnerPrefs.clearPushSnapshot();
            service.durationTimer.stop();
            String liveStreamId = service.pushConfig.getLiveStreamId();
            LiveStreamService$25 liveStreamService$25 = new LiveStreamService$25(service);
            // The response is mapped through ResponseMapper, and both subscribers wrap the same
            // LiveStreamService$25, so either outcome posts a PushEndEvent.
            LivePushApi.getLivePartnerService().stopPush(liveStreamId).map(new ResponseMapper<>())
                    .subscribe(new LivePushApi$3(liveStreamService$25), new LivePushApi$4(liveStreamService$25));
        } catch (Exception e) {
            DebugLog.error(service.getLogTag(), e, "stop_push_error", service.pushStatus);
            ThrowableExtension.printStackTrace(e);
        }
        // This call sits outside the try, so the live stream is stopped even when the stat report
        // or the stop request fails.
        this.this$1.this$0.stopLiveStream();
    }
}
