/*
 * Immutable pair of the push session's network status and a connectivity flag, both fixed at
 * construction.
 */
package com.kwai.livepartner.live.event;

/**
 * Push quality changed; connected is true on Wi-Fi.
 */
public final class NetworkStatusEvent {
    public final com.kwai.livepartner.LivePartnerPushSession.NetworkStatus networkStatus;
    public final boolean connected;

    public NetworkStatusEvent(com.kwai.livepartner.LivePartnerPushSession.NetworkStatus networkStatus, boolean connected) {
        this.networkStatus = networkStatus;
        this.connected = connected;
    }
}
