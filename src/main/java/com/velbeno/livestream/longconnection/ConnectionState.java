package com.velbeno.livestream.longconnection;

import android.os.SystemClock;

/**
 * What the app remembers about its live connection between enter requests: the server that last
 * answered, the last error and the number of retries (both go out in the next enter request),
 * and when connecting began and the last feed came in.
 */
public class ConnectionState {
    public ConnectionConfig.ServerAddress currentServer;
    public String host;
    public int lastErrorCode;
    public int retryCount;
    public long connectStartTime;
    public long lastFeedTime;

    public void markConnecting() {
        connectStartTime = SystemClock.elapsedRealtime();
    }

    public void markFeedReceived() {
        lastFeedTime = SystemClock.elapsedRealtime();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void increaseRetryCount() {
        retryCount++;
    }
}
