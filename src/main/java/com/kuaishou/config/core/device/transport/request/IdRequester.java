/*
 * Performs one blocking egid fetch on the calling thread. The collected device info is serialized,
 * encrypted, Base64-encoded and signed, then posted as a URL-encoded form, and the "egid" field of
 * the JSON reply goes to the callback. Failures are reported as -3 for a missing server or a
 * non-200 status, and as -2 for anything thrown.
 */
package com.kuaishou.config.core.device.transport.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.config.CryptoUtil;
import com.kuaishou.config.DeviceInfoCollector;
import com.kuaishou.config.core.ErrorLogger;
import com.kuaishou.config.core.device.settings.SdkSettings;
import com.kuaishou.config.core.support.PermissionChecker;
import com.kuaishou.config.core.support.callback.FetchCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the fingerprint server for this device's egid: the device report is encrypted and signed
 * with the SDK's keys and posted to SdkSettings.serverUrl; the answer's "egid" goes to the callback.
 */
public enum IdRequester {
    INSTANCE;

    public void request(long timeoutMillis, Context context, boolean firstRun, FetchCallback callback) {
        HttpURLConnection connection = null;
        try {
            // Collection, payload building and encryption all run before the server check, so they
            // happen even with no server set, and an exception from any of them ends as -2 rather
            // than -3.
            byte[] report = MessageNano.toByteArray(CryptoUtil.buildPayload(DeviceInfoCollector.collect(context)));
            String body = Base64.encodeToString(CryptoUtil.aesEncrypt(report), Base64.NO_WRAP);
            String sign = CryptoUtil.sha1Sign(body);
            // String.valueOf sends an unset key as the text "null"; the Base64 body must be
            // URL-encoded because its "+", "/" and "=" clash with form syntax.
            String form = "key=" + URLEncoder.encode(String.valueOf(SdkSettings.Holder.INSTANCE.key), "UTF-8")
                    + "&first=" + firstRun
                    + "&data=" + URLEncoder.encode(body, "UTF-8")
                    + "&sign=" + URLEncoder.encode(String.valueOf(sign), "UTF-8");
            String serverUrl = SdkSettings.Holder.INSTANCE.serverUrl;
            if (TextUtils.isEmpty(serverUrl)) {
                callback.onFailure(-3, "No Server");
                return;
            }
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // The same budget bounds connecting and each read separately, so a slow reply can take
            // longer than timeoutMillis overall; a negative value makes these setters throw and
            // ends as -2.
            connection.setConnectTimeout((int) timeoutMillis);
            connection.setReadTimeout((int) timeoutMillis);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream finishes the body; getResponseCode then sends it and waits for
            // the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailure(-3, "Http " + code);
                return;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
            }
            // optString gives "" when "egid" is missing, which still counts as success; a non-JSON
            // body, or an exception thrown by onResult itself, lands in the catch as -2.
            callback.onResult(new JSONObject(buffer.toString("UTF-8")).optString("egid"));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            callback.onFailure(-2, PermissionChecker.getMessage(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
