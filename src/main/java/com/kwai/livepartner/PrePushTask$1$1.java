/*
 * Receives the connectivity probe result for an origin push and completes the pre-push: a
 * reachable host selects origin push, otherwise CDN. It copies the stream id, host name and attach
 * data from the captured response into the task's session and preferences, then reports success to
 * the pre-push callback.
 */
package com.kwai.livepartner;

import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.observers.ConnectivityObserver;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.plugin.live.model.PrePushResponse;

final class PrePushTask$1$1 extends ConnectivityObserver {
    final PrePushTask$1 this$1;
    final PrePushResponse val$response;

    PrePushTask$1$1(PrePushTask$1 this$1, PrePushResponse response) {
        this.this$1 = this$1;
        this.val$response = response;
    }

    @Override // com.kwai.video.arya.observers.ConnectivityObserver
    public final void isConnectable(boolean reachable) {
        DebugLog.info("ping_host_name", this.val$response.mHostName);
        // Reachable gives ORIGIN with ping result 2 and CDN reason 0; unreachable gives CDN with
        // ping result 1 and CDN reason 2.
        this.this$1.this$0.session.pushType = reachable ? LivePartnerPushSession.Type.ORIGIN : LivePartnerPushSession.Type.CDN;
        this.this$1.this$0.session.pushUrl = this.val$response.mLiveStreamId;
        String str = this.val$response.mHostName;
        DebugLog.info("ping_host_name", str);
        // idc is static, so this host name is shared by every session.
        LivePartnerPushSession.idc = str;
        this.this$1.this$0.session.hostAddress = this.val$response.mPrePushAttach;
        LivePartnerPrefs.setPingResult(reachable ? 2 : 1);
        LivePartnerPrefs.setPushCdnReason(reachable ? 0 : 2);
        LivePartnerPrefs.setMcuHostName(this.val$response.mHostName);
        this.this$1.val$callback.onSuccess();
    }
}
