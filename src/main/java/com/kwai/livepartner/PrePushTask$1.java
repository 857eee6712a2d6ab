/*
 * Handles the pre-push request result for a PrePushTask. On success it stores the fallback and
 * provider-delay settings. If the server marks the push as origin, it probes the first ping
 * address and leaves completion to PrePushTask$1$1; otherwise it picks CDN at once and reports
 * success. Errors are printed and passed to onFailure.
 */
package com.kwai.livepartner;

import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.Arya;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.plugin.live.model.PrePushResponse;

public final class PrePushTask$1 implements ResultCallback {
    final PrePushTask.PrePushCallback val$callback;
    final PrePushTask this$0;

    public PrePushTask$1(PrePushTask prePushTask, PrePushTask.PrePushCallback prePushCallback) {
        this.val$callback = prePushCallback;
        this.this$0 = prePushTask;
    }

    @Override // com.velbeno.gifshow.core.ResultCallback
    public final void onSuccess(Object o) {
        PrePushResponse response = (PrePushResponse) o;
        // These two settings are stored before the origin/CDN choice, so both paths keep them.
        LivePartnerPrefs.setPushFallbackAllowed(response.mAllowFallback);
        LivePartnerPrefs.setChangeProviderDelay(response.mChangeProviderDelay);
        DebugLog.info("prepush_host_name", response.mHostName);
        if (response.mIsOrigin) {
            // Origin push: probe the ping address to choose between origin and CDN
            Arya.getInstance().probeConnectivity(response.mPingAddr.get(0), 1000, 100, new PrePushTask$1$1(this, response));
            return;
        }
        // Non-origin path: CDN with ping result 0 and CDN reason 1, codes that differ from the
        // probe's 1/2 and 0/2.
        this.this$0.session.pushType = LivePartnerPushSession.Type.CDN;
        LivePartnerPrefs.setPingResult(0);
        LivePartnerPrefs.setPushCdnReason(1);
        this.val$callback.onSuccess();
    }

    @Override // com.velbeno.gifshow.core.ResultCallback
    public final void onError(Throwable e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        this.val$callback.onFailure(e);
    }
}
