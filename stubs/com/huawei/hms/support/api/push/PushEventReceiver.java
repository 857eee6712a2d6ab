// Stand-in for Huawei Mobile Services' PushEventReceiver (com.huawei.hms.support.api.push), which no
// public registry serves. HMS sends notification events to it; it passes each one on to the app's
// PushReceiver as an ACTION_EVENT broadcast.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent event = new Intent(PushReceiver.ACTION_EVENT).setPackage(context.getPackageName());
        if (intent.getExtras() != null) {
            event.putExtras(intent.getExtras());
        }
        context.sendBroadcast(event);
    }
}
