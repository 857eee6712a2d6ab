/*
 * One-shot alarm whose tag doubles as the broadcast action. Its id is always -1, and
 * AlarmScheduler fills pendingIntent when it schedules it.
 */
package com.kwai.chat.kwailink.os.alarm;

import android.app.PendingIntent;

public final class AlarmTask extends TimedTask
{
    PendingIntent pendingIntent;
    public String tag;
    
    public AlarmTask(final String tag, final long timeoutMillis, final AlarmCallback alarmCallback) {
        super(-1, timeoutMillis, alarmCallback);
        this.tag = tag;
    }
}
