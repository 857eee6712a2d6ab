package com.kwai.chat.kwailink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.os.alarm.AlarmScheduler;
import com.kwai.chat.kwailink.os.alarm.AlarmTask;

/**
 * Receives the link's wake-up alarms. The alarm named by the action runs its callback; a callback
 * that returns true is scheduled again, so the heartbeat keeps repeating.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (AppContext.getContext() == null) {
            AppContext.setContext(context);
        }
        AlarmTask task = AlarmScheduler.getAlarm(intent.getAction());
        if (task == null || task.callback == null) {
            FileLogger.warn("AlarmReceiver", "no alarm for " + intent.getAction());
            return;
        }
        if (task.callback.onAlarm()) {
            AlarmScheduler.schedule(task);
        } else {
            AlarmScheduler.cancel(task);
        }
    }
}
