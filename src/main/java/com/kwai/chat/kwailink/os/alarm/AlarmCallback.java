/*
 * Callback run when an AlarmScheduler alarm or a TimerService timer fires. TimerService ignores
 * its boolean result.
 */
package com.kwai.chat.kwailink.os.alarm;

public interface AlarmCallback
{
    boolean onAlarm();
}
