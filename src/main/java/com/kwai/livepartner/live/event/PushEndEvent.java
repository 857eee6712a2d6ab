package com.kwai.livepartner.live.event;

/**
 * The stop-push request finished; endInfo is null when it failed.
 */
public final class PushEndEvent {
    public final com.velbeno.gifshow.entity.QLivePushEndInfo endInfo;
    public final com.kwai.livepartner.LivePartnerPushSession.Status status;

    public PushEndEvent(com.velbeno.gifshow.entity.QLivePushEndInfo endInfo, com.kwai.livepartner.LivePartnerPushSession.Status status) {
        this.endInfo = endInfo;
        this.status = status;
    }
}
