/*
 * Channel handler for PushChannel.OPPO in which only isAvailable does anything. If the host
 * enables the channel, it calls OppoPushUtils.init with register true, so a successful
 * registration id is later passed to registerToken, and then returns true. A Throwable is sent to
 * the shared ErrorReporter and gives false. It also returns true when init skips setup because it
 * already ran, push is unsupported or this is not the main process.
 */
package com.velbeno.gifshow.push.oppo;

import android.app.Activity;
import android.content.Context;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.callback.ChannelHandler;
import com.velbeno.gifshow.push.callback.ErrorReporter;

public final class OppoPushChannel implements ChannelHandler {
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
        if (PushManager.Holder.getInstance().host.isChannelEnabled(PushChannel.OPPO)) {
            try {
                PushManager.Holder.getInstance();
                PushChannel channel = PushChannel.OPPO;
                OppoPushUtils.init(context, true);
                initialized = true;
            } catch (Throwable th) {
                PushManager.Holder.getInstance();
                ErrorReporter errorReporter = PushManager.Holder.getInstance().errorReporter;
                PushChannel channel = PushChannel.OPPO;
                errorReporter.reportError();
            }
        }
        return initialized;
    }
}
