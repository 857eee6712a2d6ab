// Stand-in for the Xiaomi MiPush SDK's NetworkStatusReceiver (com.xiaomi.push.service.receivers),
// which no public registry serves. The SDK uses it to wake its connection when the network comes back;
// the stand-in keeps no connection, so it only notes the last network change.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    public static volatile long sLastChangeAt;

    @Override
    public void onReceive(Context context, Intent intent) {
        sLastChangeAt = System.currentTimeMillis();
    }
}
