/*
 * Channel handler for PushChannel.XIAOMI in which only isAvailable does anything. When the host
 * enables the channel, it reads the app id and key from manifest meta-data and registers with
 * MiPushClient, returning true on success. Any Throwable, such as a null or empty meta-data value
 * failing in substring, is sent to the shared ErrorReporter and gives false.
 */
package com.velbeno.gifshow.push.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.callback.ChannelHandler;
import com.velbeno.gifshow.push.callback.ErrorReporter;

public final class XiaomiPushChannel implements ChannelHandler {
    @Override
    public final void register(Activity activity) {
    }

    @Override
    public final void unregister() {
    }

    @Override
    public final boolean isAvailable(Context context) {
        boolean initialized = false;
        PushManager.Holder.getInstance();
        if (PushManager.Holder.getInstance().host.isChannelEnabled(PushChannel.XIAOMI)) {
            try {
                PushManager.Holder.getInstance();
                // Flag 128 asks PackageManager to fill metaData; without it metaData would be
                // null.
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                // The meta-data values carry a one-character prefix
                MiPushClient.registerPush(context, meta.getString("PUSH_XIAOMI_APP_ID").substring(1), meta.getString("PUSH_XIAOMI_APP_KEY").substring(1));
                initialized = true;
            } catch (Throwable th) {
                PushManager.Holder.getInstance();
                ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
                PushChannel channel = PushChannel.XIAOMI;
                errorReporter.reportError();
            }
        }
        return initialized;
    }
}
