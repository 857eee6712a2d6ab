package com.velbeno.gifshow.util;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.android.gzone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps (milliseconds) as text: how long ago for lists, or a fixed date format.
 */
public final class TimeFormatter {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeFormatter() {
    }

    /**
     * "Just now" under a minute, then minutes, hours and days ago up to a week, then the date
     * (month and day within this year, with the year before it).
     */
    public static String formatTime(Context context, long timeMillis) {
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < MINUTE) {
            return context.getString(R.string.just_now);
        }
        if (elapsed < HOUR) {
            return context.getString(R.string.minutes_ago, elapsed / MINUTE);
        }
        if (elapsed < DAY) {
            return context.getString(R.string.hours_ago, elapsed / HOUR);
        }
        if (elapsed < 7 * DAY) {
            return context.getString(R.string.days_ago, elapsed / DAY);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(thisYear ? "MM-dd" : "yyyy-MM-dd", timeMillis, "");
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String format(long timeMillis) {
        return format("yyyy-MM-dd HH:mm:ss", timeMillis, "");
    }

    /**
     * The time in the given SimpleDateFormat pattern; an empty or invalid pattern gives the
     * fallback.
     */
    public static String format(String pattern, long timeMillis, String fallback) {
        if (TextUtils.isEmpty(pattern)) {
            return fallback;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
