/*
 * Broadcast receiver that turns an intent with the "violation" action into an SCSuspectedViolation
 * push message for the monitor's connection listeners. This lets the suspected-violation path run
 * from a local broadcast instead of the push connection.
 */
package com.velbeno.plugin.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.ConnectionListener;

public final class ViolationMonitor$1 extends BroadcastReceiver {
    ViolationMonitor monitor;

    // Builds a suspected-violation message from the broadcast's "state" extra and hands it to every listener.
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if ("violation".equals(intent.getAction())) {
            boolean z;
            // monitor must be assigned before a matching broadcast arrives, because its manager is
            // read without a null check.
            ViolationMonitor violationMonitor = this.monitor;
            // A missing "state" extra reads as 0, so only state 1 marks the message as a suspected
            // violation; state 2, for example, sends false.
            int intExtra = intent.getIntExtra("state", 0);
            new StringBuilder("mock ").append(intExtra == 1);
            LiveStreamMessages.SCSuspectedViolation sCSuspectedViolation = new LiveStreamMessages.SCSuspectedViolation();
            sCSuspectedViolation.clear();
            if (intExtra == 1) {
                z = true;
            } else {
                z = false;
            }
            sCSuspectedViolation.suspectedViolation = z;
            for (ConnectionListener listener : violationMonitor.manager.getConnectionListeners()) {
                listener.onSuspectedViolation(sCSuspectedViolation);
            }
        }
    }
}
