/*
 * Forwards each HMS push broadcast to the library's base receiver, passing the context that
 * PushManager supplies for the HUAWEI channel instead of the broadcast's own context.
 */
package com.velbeno.gifshow.push.huawei;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.api.push.PushEventReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;

public class HuaweiPushEventReceiver extends PushEventReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(PushManager.Holder.getInstance().getContext(PushChannel.HUAWEI), intent);
    }

}
