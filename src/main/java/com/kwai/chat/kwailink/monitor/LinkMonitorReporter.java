/*
 * Holds the monitor configuration and uploads JSON reports over HTTP. Its package-private fields
 * are filled by LinkMonitor.setConfig and enable, report tasks run on the worker queue, and
 * lastSendTime holds the elapsedRealtime of the last confirmed upload for the five-minute
 * throttle.
 */
package com.kwai.chat.kwailink.monitor;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.task.TaskQueue;
import com.kwai.chat.kwailink.debug.FileLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkMonitorReporter {
    private static final MediaType JSON_MEDIA_TYPE;
    String channel;
    int appId;
    String imei;
    String phoneModel;
    long userId;
    String appVersion;
    String systemVersion;
    String linkVersion;
    String reportUrl;
    TaskQueue worker;
    long lastSendTime;
    private OkHttpClient httpClient;

    static {
        JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    }

    public LinkMonitorReporter() {
        super();
        this.httpClient = new OkHttpClient();
        this.worker = new TaskQueue("link.monitor");
    }

    /**
     * Posts the body synchronously and returns true only when the HTTP status is successful and
     * the response JSON has code equal to 1; every other outcome, exceptions included, returns
     * false.
     */
    final boolean send(String json) {
        RequestBody body = RequestBody.create(LinkMonitorReporter.JSON_MEDIA_TYPE, json);
        // An empty reportUrl falls back to a fixed default address.
        Request request = new Request.Builder().url(TextUtils.isEmpty(this.reportUrl) ? "http://im.example/report/monitor" : this.reportUrl).method("POST", body).build();
        boolean result = false;
        Call call = this.httpClient.newCall(request);
        try {
            Response response = call.execute();
            try {
            if(response.isSuccessful()) {
                String responseText = response.body().string();
                if(new JSONObject(responseText).getInt("code") == 1) {
                    FileLogger.verbose("LinkMonitor", "monitor ok");
                    result = true;
                    return result;
                }
            }
            } finally {
                // Once execute returns, the response is closed on every path, including when
                // reading or parsing the body throws.
                response.close();
            }
        }
        catch(IOException e) {
            FileLogger.warn("LinkMonitor", e.toString());
            return result;
        }
        catch(JSONException e) {
            FileLogger.warn("LinkMonitor", e.toString());
            return result;
        }
        catch(OutOfMemoryError e) {
            // Out-of-memory is not logged; a collection is requested and false returned.
            Runtime.getRuntime().gc();
            return result;
        }
        catch(Throwable e) {
            FileLogger.warn("LinkMonitor", e.toString());
            return result;
        }

        return result;
    }
}
