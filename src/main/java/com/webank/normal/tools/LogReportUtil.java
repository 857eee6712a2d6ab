/*
 * Sends queued trace events in batches: callers put event strings in pendingEvents, and each
 * start() takes them all, builds a plain-text body with the common parameters, and posts it to
 * reportUrl on a new background thread. The single instance is shared through getInstance, and its
 * public fields must be set before start().
 */
package com.webank.normal.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The face SDK's trace report: events wait in pendingEvents until start(), which sends them, with
 * the common parameters, to reportUrl in the background.
 */
public final class LogReportUtil {
    private static final LogReportUtil INSTANCE = new LogReportUtil();
    public ReportContext reportContext;
    /**
     * start() locks on this list while taking the snapshot; events added after it wait for the
     * next start().
     */
    public final List<String> pendingEvents = new ArrayList<>();
    public String appId;
    public String account;
    public String reportUrl;
    public String deviceId;
    public String deviceInfo;
    /**
     * Written first in the body, one key=value line each, in HashMap iteration order.
     */
    public HashMap<String, String> commonParams;

    private LogReportUtil() {
    }

    public static LogReportUtil getInstance() {
        return INSTANCE;
    }

    public final void start() {
        final List<String> events;
        synchronized (pendingEvents) {
            // With no pending events nothing is sent, even when commonParams is set.
            if (pendingEvents.isEmpty()) {
                return;
            }
            events = new ArrayList<>(pendingEvents);
            // Clearing happens before the send, so a failed send loses those events; it is only
            // logged.
            pendingEvents.clear();
        }
        final StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : commonParams.entrySet()) {
            body.append(param.getKey()).append('=').append(param.getValue()).append('\n');
        }
        for (String event : events) {
            // For commonParams {appId=x} and events e1 and e2 the body is "appId=x", "event=e1"
            // and "event=e2", each ending in a newline.
            body.append("event=").append(event).append('\n');
        }
        // Every call starts its own thread and OkHttpClient. The blocking execute runs off the
        // caller's thread, and close releases the response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new OkHttpClient().newCall(new Request.Builder().url(reportUrl)
                            .post(RequestBody.create(MediaType.parse("text/plain"), body.toString())).build())
                            .execute().close();
                } catch (Exception e) {
                    // Any failure, including a bad or null reportUrl, is logged as a warning and
                    // the thread ends.
                    LogUtil.warn("LogReportUtil", "report failed: " + e);
                }
            }
        }, "face-log-report").start();
    }
}
