/*
 * Receives Arya call events and drives session recovery. onConnected marks CONNECTED, notifies,
 * forwards the event and starts network polling. onDisconnected chooses by push type and error
 * code: CDN restarts or reports, and ORIGIN falls back to CDN after a prefs delay or reports.
 */
package com.kwai.livepartner;

import android.os.SystemClock;

import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.velbeno.gifshow.debug.DebugLog;

public final class PushCallObserver extends AryaCallObserver {
  final LivePartnerPushSession session;

  public PushCallObserver(LivePartnerPushSession session) {
    this.session = session;
  }

  public void onConnected(final String id) {
    this.session.status = LivePartnerPushSession.Status.CONNECTED;
    this.session.notifyStatus();
    this.session.callObserver.onConnected(id);
    // Posting through mainHandler keeps the polling chain on the main looper.
    this.session.mainHandler.post(new Runnable() {
      public void run() {
        session.checkNetworkStatus();
      }
    });
    DebugLog.info(session.describe(), "arya_connect");
  }

  public final void onDisconnected(final String pushStreamId, final int errorCode) {
    DebugLog.info(this.session.describe(), "arya_disconnected", errorCode, pushStreamId);
    if (this.session.pushType == LivePartnerPushSession.Type.CDN) {
      // On CDN, code 30 is reported unless a restart is already pending (ERROR). Any other code
      // stops RTMP, restarts from the current elapsed time and marks ERROR.
      if (errorCode == 30) {
        if (this.session.status != LivePartnerPushSession.Status.ERROR) {
          this.session.callObserver.onDisconnected(pushStreamId, errorCode);
          this.session.status = LivePartnerPushSession.Status.DISCONNECTED;
        }
      } else {
        this.session.arya.stopRtmpStream();
        this.session.restartPush(SystemClock.elapsedRealtime());
        this.session.status = LivePartnerPushSession.Status.ERROR;
      }
    } else {
      // Code 40 stops the session first; stop() sets STOP while arya is set, so the check below
      // then reports instead of falling back.
      if (errorCode == 40) {
        this.session.stop();
      }

      boolean fallback = this.session.status != LivePartnerPushSession.Status.STOP
          && LivePartnerPrefs.isPushFallbackAllowed();
      if (fallback) {
        this.session.mainHandler.postDelayed(new Runnable() {
          public void run() {
            session.fallbackToCdn(pushStreamId, errorCode);
          }
        }, LivePartnerPrefs.getChangeProviderDelay());
      } else {
        this.session.callObserver.onDisconnected(pushStreamId, errorCode);
        this.session.status = LivePartnerPushSession.Status.DISCONNECTED;
      }
    }
  }

  public void onNotify(String s, int i) {
    // do nothing
  }
}
