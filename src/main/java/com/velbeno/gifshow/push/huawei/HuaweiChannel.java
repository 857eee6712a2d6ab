/*
 * Adapts the HMS push client to the ChannelHandler contract. Each method asks the host, through
 * the PushManager singleton, whether the HUAWEI channel is enabled; a disabled channel is never
 * registered or unregistered. Registration and unregistration go to HuaweiPushManager, and any
 * Throwable they raise goes to the shared error reporter instead of reaching the caller.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.callback.ChannelHandler;
import com.velbeno.gifshow.push.callback.ErrorReporter;

public final class HuaweiChannel implements ChannelHandler {

    @Override
    public final boolean isAvailable(Context context) {
        // 这个表示是否可用
        int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        // Both checks must pass: HMS must return availability code 0 and the host must enable the
        // channel, so a device that has the services but the channel switched off reports false.
        return result == 0 && PushManager.Holder.getInstance().host.isChannelEnabled(PushChannel.HUAWEI);
    }

    @Override
    public final void register(Activity activity) {
        PushManager.Holder.getInstance();
        try {
            if (PushManager.Holder.getInstance().host.isChannelEnabled(PushChannel.HUAWEI)) {
                HuaweiPushManager.register(activity);
            }
        } catch (Throwable t) {
            PushManager.Holder.getInstance();
            ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
            PushChannel channel = PushChannel.HUAWEI;
            errorReporter.reportError();
        }
    }

    @Override
    public final void unregister() {
        try {
            if (PushManager.Holder.getInstance().host.isChannelEnabled(PushChannel.HUAWEI)) {
                HuaweiPushManager.unregister();
            }
        } catch (Throwable t) {
            PushManager.Holder.getInstance();
            ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
            PushChannel channel = PushChannel.HUAWEI;
            errorReporter.reportError();
        }
    }
}
