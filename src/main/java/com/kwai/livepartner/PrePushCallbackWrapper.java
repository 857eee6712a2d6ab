/*
 * Wraps a PrePushTask callback so the session status is set before the inner callback runs:
 * DETECTED on success, DISCONNECTED after logging on failure. The inner callback therefore sees
 * the updated status.
 */
package com.kwai.livepartner;

import com.velbeno.gifshow.debug.DebugLog;

public final class PrePushCallbackWrapper implements PrePushTask.PrePushCallback {

  final LivePartnerPushSession session;
  final PrePushTask.PrePushCallback callback;

  public PrePushCallbackWrapper(LivePartnerPushSession session,
      PrePushTask.PrePushCallback callback) {
    this.session = session;
    this.callback = callback;
  }

  public void onSuccess() {
    this.session.status = LivePartnerPushSession.Status.DETECTED;
    this.callback.onSuccess();
  }

  public void onFailure(Throwable throwable) {
    DebugLog.error(LivePartnerPushSession.TAG, throwable, "choose_push_type_error");
    this.session.status = LivePartnerPushSession.Status.DISCONNECTED;
    this.callback.onFailure(throwable);
  }
}
