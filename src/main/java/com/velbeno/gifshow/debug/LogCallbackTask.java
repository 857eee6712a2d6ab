/*
 * Task the binder stub posts to the service's worker thread; it formats the three strings into one
 * line and queues it on the service's FileLogger, with no empty-log check since a formatted line
 * always has its timestamp.
 */
package com.velbeno.gifshow.debug;

/**
 * 通过 binder 回调的写日志任务
 */
/*package*/ final class LogCallbackTask implements Runnable {
    private final DebugLogService owner;
    private final String log;
    private final String tag;
    private final String context;

    LogCallbackTask(DebugLogService owner, String tag, String log, String context) {
        this.owner = owner;
        this.log = log;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public final void run() {
        owner.fileLogger.enqueue(owner.formatLogLine(tag, log, context));
    }
}
