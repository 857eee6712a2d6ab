/*
 * Runs five seconds after an activity is created. If that activity is still alive and is the
 * host's activity class or a subclass, it registers every enabled, non-null channel handler
 * against it.
 */
package com.velbeno.gifshow.push;

import android.app.Activity;

import com.velbeno.gifshow.push.callback.ChannelHandler;

import java.util.Map;

final class DelayedActivityCheck implements Runnable {
    private final ActivityWatcher watcher;
    private final Activity activity;

    DelayedActivityCheck(ActivityWatcher activityWatcher, Activity activity) {
        this.watcher = activityWatcher;
        this.activity = activity;
    }

    public final void run() {
        ActivityWatcher activityWatcher = this.watcher;
        Activity activity = this.activity;
        // Skipping destroyed activities keeps handlers from registering against an activity that
        // finished during the delay.
        if (!activity.isDestroyed()
                && activityWatcher.manager.host.getActivityClass().isAssignableFrom(activity.getClass())) {
            PushManager pushManager = activityWatcher.manager;
            for (Map.Entry<PushChannel, ChannelHandler> entry : pushManager.providers.entrySet()) {
                if (pushManager.host.isChannelEnabled(entry.getKey())) {
                    ChannelHandler channelHandler = entry.getValue();
                    if (channelHandler != null) {
                        channelHandler.register(activity);
                    }
                }
            }
        }
    }
}
