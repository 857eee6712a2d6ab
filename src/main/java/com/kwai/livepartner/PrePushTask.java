/*
 * Holds the push session that the pre-push callbacks fill in, and declares their success and
 * failure callback.
 */
package com.kwai.livepartner;

public final class PrePushTask {
    LivePartnerPushSession session;

    public PrePushTask(LivePartnerPushSession session) {
        this.session = session;
    }

    public interface PrePushCallback {
        void onFailure(Throwable th);

        void onSuccess();
    }
}
