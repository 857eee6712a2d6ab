/*
 * Turns telephony broadcasts into at most one start notification per call and an end notification
 * on idle. The monitor's callActive flag is used to drop repeats from the ringing, off-hook and
 * outgoing-call events.
 */
package com.velbeno.plugin.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

final class PhoneStateReceiver extends BroadcastReceiver {
    final PhoneCallMonitor monitor;

    PhoneStateReceiver(PhoneCallMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(
                context.TELEPHONY_SERVICE);
        // An outgoing call notifies start at once and skips the line state, which may still be
        // idle in this broadcast. The callActive flag then stops the later off-hook state from
        // notifying again.
        if (!this.monitor.callActive && intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            this.monitor.notifyCallStarted();
            this.monitor.callActive = true;
            return;
        }
        // For example, an incoming call that is answered sends RINGING and then OFFHOOK. Only
        // RINGING notifies start, because callActive is already true by OFFHOOK.
        switch (telephony.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (!this.monitor.callActive) {
                    this.monitor.notifyCallStarted();
                    this.monitor.callActive = true;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (!this.monitor.callActive) {
                    this.monitor.notifyCallStarted();
                    this.monitor.callActive = true;
                }
                break;
            // The idle state notifies end on every such broadcast, even if no start was reported.
            // It then clears callActive so the next call can notify start again.
            case TelephonyManager.CALL_STATE_IDLE:
                if (this.monitor.endCallback != null) {
                    this.monitor.endCallback.onCallEnd();
                }
                this.monitor.callActive = false;
                break;
        }
    }
}
