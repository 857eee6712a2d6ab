/*
 * Task posted from onStartCommand: it reads the log, tag and context extras that DebugLog.writeLog
 * sets on its fallback intent, and queues the formatted line on the service's FileLogger.
 */
package com.velbeno.gifshow.debug;

import android.content.Intent;
import android.text.TextUtils;

/**
 * 处理日志写入任务
 */
/*package*/ final class LogIntentTask implements Runnable {
    private final DebugLogService mService;
    private final Intent mIntent;

    LogIntentTask(DebugLogService service, Intent intent) {
        mService = service;
        mIntent = intent;
    }

    @Override
    public final void run() {
        DebugLogService service = mService;
        Intent intent = mIntent;

        String log = intent.getStringExtra("log");
        String tag = intent.getStringExtra("tag");
        String context = intent.getStringExtra("context");
        // An intent with a missing or empty log is skipped, even when its tag and context hold
        // text.
        if (!TextUtils.isEmpty(log)) {
            service.fileLogger.enqueue(service.formatLogLine(tag, log, context));
        }
    }
}
