package com.kwai.chat.kwailink.session;

import android.os.SystemClock;

import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.model.LinkPacket;

/**
 * One packet on its way to the server, with what to do with the answer. The packet's timestamp is
 * its sequence number: the answer carries it back.
 */
public final class SessionRequest {
    public final LinkPacket packet;
    public final ResponseCallback callback;
    /**
     * Whether the session manager keeps the request until a session is registered.
     */
    public final boolean needCache;
    /**
     * Encryption mode for the codec: 0 none, 1 the account's security bytes, 2 the session key.
     */
    public final byte encodeFlag;
    /**
     * Handshakes and pings: link-level probes rather than app requests.
     */
    public final boolean isProbe;
    public int timeout;
    public long sendTime;
    public final long createTime = SystemClock.elapsedRealtime();

    public SessionRequest(LinkPacket packet, ResponseCallback callback, boolean needCache, byte encodeFlag, boolean isProbe) {
        this.packet = packet;
        this.callback = callback;
        this.needCache = needCache;
        this.encodeFlag = encodeFlag;
        this.isProbe = isProbe;
        this.timeout = LinkConfig.getRequestTimeout();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void extendTimeout(int millis) {
        this.timeout += millis;
    }

    /**
     * Sent, and no answer within the timeout.
     */
    public boolean isTimedOut() {
        return sendTime > 0 && getElapsedMillis() > timeout;
    }

    /**
     * Waited in the cache longer than the timeout without being sent.
     */
    public boolean isTimeout() {
        return SystemClock.elapsedRealtime() - createTime > timeout;
    }

    public int getElapsedMillis() {
        return sendTime > 0 ? (int) (SystemClock.elapsedRealtime() - sendTime) : 0;
    }
}
