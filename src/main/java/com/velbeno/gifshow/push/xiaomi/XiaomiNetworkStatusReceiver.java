/*
 * Forwards network status broadcasts to the MiPush NetworkStatusReceiver, replacing the receiving
 * context with the one PushManager holds for PushChannel.XIAOMI.
 */
package com.velbeno.gifshow.push.xiaomi;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;

public class XiaomiNetworkStatusReceiver extends NetworkStatusReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(PushManager.Holder.getInstance().getContext(PushChannel.XIAOMI), intent);
    }
}
