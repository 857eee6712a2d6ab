package com.kwai.chat.components.mylogger;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats one log line: level letter, local time, thread, tag, message and the throwable's stack
 * trace, ending with a line break.
 */
public final class LogFormatter {

    public static final LogFormatter DEFAULT = new LogFormatter();

    private static final ThreadLocal<SimpleDateFormat> TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    /**
     * Levels 1, 2, 4, 8, 16 and 32 are V, D, I, W, E and A (as MyLog and LogcatTracer use them).
     */
    static String levelName(int level) {
        switch (level) {
            case 1:
                return "V";
            case 2:
                return "D";
            case 4:
                return "I";
            case 8:
                return "W";
            case 16:
                return "E";
            case 32:
                return "A";
            default:
                return "-";
        }
    }

    public static String format(int level, String threadName, long ts, long threadId, String tag, String msg, Throwable t) {
        StringBuilder builder = new StringBuilder(64);
        builder.append(levelName(level)).append('/')
                .append(TIME_FORMAT.get().format(new Date(ts)))
                .append(" [").append(threadName).append(' ').append(threadId).append(']');
        if (tag != null && tag.length() > 0) {
            builder.append('[').append(tag).append(']');
        }
        builder.append(' ').append(msg == null ? "" : msg).append('\n');
        if (t != null) {
            builder.append(Log.getStackTraceString(t)).append('\n');
        }
        return builder.toString();
    }
}
