/*
 * Ties channel registration to the host's activity class and records whether the app is in the
 * foreground. Every created activity schedules a check five seconds later, which registers the
 * enabled channel handlers if the activity is still alive and matches. Destroying a matching
 * activity unregisters those handlers. Start and stop events write the manager's inBackground
 * flag, which buildNotification reads.
 */
package com.velbeno.gifshow.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velbeno.gifshow.push.callback.ChannelHandler;

import java.util.Map;

public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    final PushManager manager;

    public ActivityWatcher(PushManager pushManager) {
        this.manager = pushManager;
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Posted to the main looper, so the check runs on the UI thread. The activity may already
        // be finished by then; DelayedActivityCheck tests for that itself.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedActivityCheck(this, activity), 5000);
    }

    public final void onActivityStarted(Activity activity) {
        this.manager.inBackground = false;
    }

    public final void onActivityResumed(Activity activity) {
    }

    public final void onActivityPaused(Activity activity) {
    }

    public final void onActivityStopped(Activity activity) {
        this.manager.inBackground = true;
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityDestroyed(Activity activity) {
        // isAssignableFrom also matches subclasses of the host's activity class. Destroying any
        // other activity leaves the handlers registered.
        if (this.manager.host.getActivityClass().isAssignableFrom(activity.getClass())) {
            PushManager pushManager = this.manager;
            for (Map.Entry entry : pushManager.providers.entrySet()) {
                if (pushManager.host.isChannelEnabled((PushChannel) entry.getKey())) {
                    ChannelHandler channelHandler = (ChannelHandler) entry.getValue();
                    if (channelHandler != null) {
                        channelHandler.unregister();
                    }
                }
            }
        }
    }
}
