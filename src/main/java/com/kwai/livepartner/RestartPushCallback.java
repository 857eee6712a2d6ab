/*
 * Handles the push-URL reply requested by restartPush. On success it copies the new RTMP URL,
 * hosts and socket ports into the existing pushConfig, then calls start() again. On error it
 * either reports a final disconnect or retries the request with the same startTime.
 */
package com.kwai.livepartner;

import android.os.SystemClock;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.retrofit.model.KwaiException;

final class RestartPushCallback implements ResultCallback<QLivePushConfig> {
  final LivePartnerPushSession session;
  final long startTime;

  RestartPushCallback(LivePartnerPushSession session, long startTime) {
    this.session = session;
    this.startTime = startTime;
  }

  public void onSuccess(QLivePushConfig pushConfig) {
    DebugLog.info(session.describe(), "restart_push_success");
    session.pushConfig.setPushRtmpUrl(pushConfig.getPushRtmpUrl());
    session.pushConfig.setHosts(pushConfig.getHosts());
    session.pushConfig.setSocketHostPorts(pushConfig.getSocketHostPorts());

    long now = SystemClock.elapsedRealtime();
    long duration = now - this.startTime;
    // Keeps at least 2 s between the first failure and the restart. A reply after 500 ms delays
    // start() by 1500 ms, and a reply after 3000 ms starts at once.
    if (duration < 2000L) {
      session.mainHandler.postDelayed(new Runnable() {
        public void run() {
          session.start();
        }
      }, 2000L - duration);
    } else {
      session.start();
    }

    session.showReconnectTip = true;
  }

  public void onError(Throwable throwable) {
    DebugLog.error(session.describe(), throwable, "restart_push_error");
    // A KwaiException with a code of 0 or more is final and reported with that code. Other errors
    // retry every 2 s without the toast.
    if (throwable instanceof KwaiException && ((KwaiException) throwable).getErrorCode() >= 0) {
      session.callObserver.onDisconnected(session.pushConfig.getLiveStreamId(),
          ((KwaiException) throwable).getErrorCode());
      session.status = LivePartnerPushSession.Status.DISCONNECTED;
    } else {
      session.showReconnectTip = false;
      session.mainHandler.postDelayed(new Runnable() {
        public void run() {
          session.restartPush(startTime);
        }
      }, 2000L);
    }
  }
}
