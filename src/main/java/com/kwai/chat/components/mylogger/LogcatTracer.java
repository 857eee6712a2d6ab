/*
 * Tracer for the single-bit levels 1 to 32 that prefixes a non-empty tag as "[tag]" onto each
 * message; its level mask and enabled flag are set directly on the fields it inherits.
 */
package com.kwai.chat.components.mylogger;

import android.text.TextUtils;

/**
 * logcat形式的log
 */
public final class LogcatTracer extends BaseTracer {

    private String tag;

    public LogcatTracer(int logLevel, boolean enable, String logcatTag) {
        this.levelMask = logLevel;
        this.enabled = enable;
        // Falls back to "LogcatTracer" only when the given tag is null; an empty tag is kept.
        this.tag = "LogcatTracer";
        if (logcatTag != null) {
            this.tag = logcatTag;
        }
    }

    /**
     * The tag parameter is the per-message tag and hides the field of the same name.
     */
    @Override
    protected final void write(int level, String threadName, long ts, long threadID, String tag, String message,final Throwable th) {
        String tagStr = "";
        if (!TextUtils.isEmpty(tag)) {
            tagStr = "[" + tag + "]";
        }
        // Level values other than 1, 2, 4, 8, 16 and 32 return without doing anything.
        switch (level) {
            case 1:
                new StringBuilder().append(tagStr).append(message);
                return;
            case 2:
                new StringBuilder().append(tagStr).append(message);
                return;
            case 4:
                new StringBuilder().append(tagStr).append(message);
                return;
            case 8:
                new StringBuilder().append(tagStr).append(message);
                return;
            case 16:
                new StringBuilder().append(tagStr).append(message);
                return;
            case 32:
                new StringBuilder().append(tagStr).append(message);
                return;
            default:
                return;
        }
    }
}
