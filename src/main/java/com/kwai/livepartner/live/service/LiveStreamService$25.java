/*
 * Callback for the server request that stops the push. Both outcomes post a PushEndEvent carrying
 * the service's pushStatus, so subscribers learn that the push ended either way. Success attaches
 * the returned end info, while failure attaches null and also sends the error to the log and to
 * ExceptionHandler.
 */
package com.kwai.livepartner.live.service;

import com.kwai.livepartner.live.event.PushEndEvent;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QLivePushEndInfo;
import com.velbeno.gifshow.util.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;

final class LiveStreamService$25 implements ResultCallback {
    final LiveStreamService this$0;

    LiveStreamService$25(LiveStreamService liveStreamService) {
        this.this$0 = liveStreamService;
    }

    @Override
    public final void onSuccess(Object obj) {
        QLivePushEndInfo qLivePushEndInfo = (QLivePushEndInfo) obj;
        DebugLog.debug(this.this$0.getLogTag(), "stop_live_mate_push_success", new Object[0]);
        EventBus.getDefault().post(new PushEndEvent(qLivePushEndInfo, this.this$0.pushStatus));
    }

    @Override
    public final void onError(Throwable th) {
        DebugLog.error(this.this$0.getLogTag(), th, "stop_live_mate_push_error", this.this$0.pushStatus);
        ExceptionHandler.handleException(this.this$0.appContext, th);
        // A null end info is how subscribers can tell that the stop request failed.
        EventBus.getDefault().post(new PushEndEvent(null, this.this$0.pushStatus));
    }
}
