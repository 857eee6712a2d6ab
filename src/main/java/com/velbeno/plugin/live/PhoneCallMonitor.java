/*
 * Holds the phone-call state and the callbacks that PhoneStateReceiver reads and updates; starts
 * are reported through notifyCallStarted.
 */
package com.velbeno.plugin.live;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Tracks phone calls and notifies the start and end callbacks.
 */
final class PhoneCallMonitor {

    final Context context;
    BroadcastReceiver receiver;
    CallEndCallback endCallback;
    CallStartCallback startCallback;
    /**
     * This flag is true from a reported call start until the next idle state.
     */
    boolean callActive = false;

    interface CallEndCallback {
        void onCallEnd();
    }

    interface CallStartCallback {
        void onCallStart();
    }

    PhoneCallMonitor(Context context) {
        this.context = context;
    }

    final void notifyCallStarted() {
        if (this.startCallback != null) {
            this.startCallback.onCallStart();
        }
    }
}
