/*
 * Records quality-of-service data around a player reset. Before the reset it clears the CDN
 * switching flag and notifies the QoS logger. After the reset it notifies the logger again and,
 * when the player returns stream QoS info, stores the downloaded size, server IP, play URL and
 * decoder type.
 */
package com.velbeno.plugin.live;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.plugin.live.log.LivePlaybackStat;
import com.velbeno.plugin.live.log.LiveStatBase;

/* synthetic */ final class LivePlayFragment$14 implements LivePlayerController.ResetListener {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$14(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onBeforeReset() {
        this.this$0.cdnSwitchMonitor.setSwitching(false);
        this.this$0.liveQosLogger.onPlayerReset();
    }

    @Override
    public final void onReset(LivePlayerController controller) {
        this.this$0.liveQosLogger.onPlayerReset();
        StreamQosInfo info = controller.player.getStreamQosInfo();
        // Without QoS info, only the reset notification is recorded.
        if (info != null) {
            this.this$0.liveQosLogger.recordDownloadSize(info.totalDataSize / 1024);
            LivePlaybackStat qosLogger = this.this$0.liveQosLogger;
            qosLogger.liveStreamIp = this.this$0.livePlayer.player.getServerIp();
            qosLogger.playUrl = this.this$0.livePlayer.getPlayUrl();
            qosLogger.decoderType = this.this$0.livePlayer.player.getDecoderType();
            // Buffer time and the resolution slice go on the per-stream stat found by the player's
            // play URL. The orientation argument is 1 in landscape and 2 otherwise.
            LiveStatBase stat = qosLogger.statForStream(this.this$0.livePlayer.player.getPlayUrl());
            stat.bufferTime = this.this$0.livePlayer.player.getBufferTime();
            ((LivePlaybackStat) stat).addResolutionSlice(info, this.this$0.qualitySwitchPart.findSelectedUrls(), this.this$0.isLandscape ? 1 : 2, false);
        }
    }
}
