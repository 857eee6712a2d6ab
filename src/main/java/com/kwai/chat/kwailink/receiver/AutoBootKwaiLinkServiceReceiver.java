package com.kwai.chat.kwailink.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.debug.LinkLog;

/**
 * Starts the link service again after boot, on a network change or when the user unlocks, so the
 * long connection comes back without the app being opened.
 */
public class AutoBootKwaiLinkServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            Intent service = new Intent();
            service.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            service.setPackage(context.getPackageName());
            context.startService(service);
        } catch (Throwable e) {
            LinkLog.error("AutoBootReceiver", e);
        }
    }
}
