package com.kwai.livepartner.live.event;

/**
 * The red packet privacy cover was switched on or off.
 */
public final class RedPacketPrivacyEvent {
    public final boolean privacyOn;

    public RedPacketPrivacyEvent(boolean privacyOn) {
        this.privacyOn = privacyOn;
    }
}
