/*
 * Tracks the link state from the service's events so getState can be polled from any thread, and
 * writes one log line per event; onError is the one event that leaves the state untouched.
 */
package com.kwai.chat.kwailink.base;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.LinkEventListener;

/**
 * The client's default listener of link events: logs them and keeps the last link state
 * (SessionManager.getStateCode values: 0 not connected, 1 connecting, 2 registered).
 */
public class LinkEventHandler implements LinkEventListener {
    /**
     * Volatile so a poll on another thread sees the last callback's write; it reads 0 (not
     * connected) until the first event arrives.
     */
    private volatile int mState;

    public int getState() {
        return mState;
    }

    @Override
    public void onConnected() {
        mState = 2;
        MyLog.info("LinkEvent", "connected");
    }

    @Override
    public void onDisconnected() {
        mState = 0;
        MyLog.info("LinkEvent", "disconnected");
    }

    @Override
    public void onStateChanged(int oldState, int newState) {
        mState = newState;
        MyLog.info("LinkEvent", "state " + oldState + " -> " + newState);
    }

    @Override
    public void onReconnecting() {
        mState = 1;
        MyLog.info("LinkEvent", "reconnecting");
    }

    @Override
    public void onError() {
        MyLog.warn("LinkEvent", "link error");
    }

    @Override
    public void onKickedOut() {
        // Being kicked out reads as 0, just like a disconnect; only the warning in the log tells
        // the two apart.
        mState = 0;
        MyLog.warn("LinkEvent", "logged in elsewhere");
    }
}
