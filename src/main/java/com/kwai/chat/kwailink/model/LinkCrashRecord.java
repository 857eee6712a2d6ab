/*
 * Crash tally kept as JSON under link_crash_* keys: a day string, a count and the last time, with
 * isToday checking whether the stored day is the current one.
 */
package com.kwai.chat.kwailink.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class LinkCrashRecord {
    // 日期
    public String date;
    public int count;
    // 上次发生时间
    public long lastTime;

    public LinkCrashRecord() {
    }

    /**
     * Missing keys give an empty date and zeros; a null object throws.
     */
    public LinkCrashRecord(JSONObject j) {
        this.date = j.optString("link_crash_date", "");
        this.count = j.optInt("link_crash_count", 0);
        this.lastTime = j.optLong("link_crash_last_time", 0);
    }

    /**
     * Returns null instead of throwing if building the JSON fails.
     */
    public final JSONObject toJson() {
        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put("link_crash_date", date);
            j.put("link_crash_count", count);
            j.put("link_crash_last_time", lastTime);
        } catch (Throwable e) {
            j = null;
        }
        return j;
    }

    public final boolean isToday() {
        if (!TextUtils.isEmpty(this.date)) {
            // The stored date must equal today's yyyyMMdd text in the default time zone exactly,
            // and an empty date is never today.
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
            if (today.equals(this.date)) {
                return true;
            }
        }
        return false;
    }
}
