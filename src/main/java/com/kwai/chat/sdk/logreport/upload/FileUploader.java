/*
 * Uploads one file with an HTTP POST through OkHttp and reports the result through UploadCallback.
 * The request carries a Base64 MD5 of the file in Content-MD5 and the file type and name in
 * headers. Its cookies hold the user's token, the user key and, when set, the device id. The body
 * is a SpeedLimitRequestBody, which may pause while writing. The response is handled
 * asynchronously: a 2xx reply whose JSON "success" is true counts as success, a 401 goes to
 * onUnauthorized so a callback such as RetryUploadCallback can try again, and anything else is a
 * failure.
 */
package com.kwai.chat.sdk.logreport.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.model.SignalManager;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUploader {

    /**
     * Low-level outcome of one upload; onUnauthorized is kept apart from onFailure so the caller
     * can choose to retry.
     */
    public interface UploadCallback {

        void onSuccess();

        void onFailure(IOException e);

        void onUnauthorized();
    }

    /**
     * Plain success-or-failure outcome given to the retry callbacks, which map onUnauthorized onto
     * one of these.
     */
    public interface UploadResultListener {

        void onSuccess();

        void onFailure();
    }

    public static void uploadFile(String path, String fileType,
                                  final UploadCallback callback) {
        final File file = new File(path);
        MediaType mediaType = MediaType.parse("application/octet-stream");
        SpeedLimitRequestBody speedLimitRequestBody = new SpeedLimitRequestBody(mediaType, file);
        Request request = null;

        try {
            // The kwailink.upload system property can override the endpoint. The MD5 is computed
            // here, so a failure to read the file shows up before any network use.
            request = new Request.Builder().url(System.getProperty("kwailink.upload", "https://files.example/rest/file/upload"))
                    .method("POST", speedLimitRequestBody)
                    .header("Content-MD5", Base64.encodeToString(Md5Utils.digest(new File(path)), Base64.NO_WRAP))
                    .header("file-type", "." + fileType)
                    .header("origin-name", file.getName())
                    .build();
        } catch (NoSuchAlgorithmException e) {
            MyLog.error(e);
            callback.onFailure(new IOException("error when get file md5"));
        } catch (IOException e) {
            MyLog.error(e);
            callback.onFailure(new IOException("error when get file md5"));
        }

        // The request stays null only when the MD5 step threw.
        if (request == null) {
            callback.onFailure(new IOException("error request is null"));
        } else {
            // Without a token no request is sent, because the token is the value of the app-named
            // cookie.
            final String token = SignalManager.getInstance().getUserInfo().value;
            if (TextUtils.isEmpty(token)) {
                MyLog.error("get token failed, cancel file upload.");
                callback.onFailure(new IOException("error when get token"));
            } else {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.cookieJar(new CookieJar() {
                    // Cookies from responses are dropped, so nothing is kept between calls.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookieList) {

                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        // The cookies are rebuilt for each request and scoped to its host, using
                        // the token captured above and the user key read at send time.
                        List<Cookie> cookies = new ArrayList<>();

                        cookies.add(new Cookie.Builder()
                                .domain(httpUrl.host())
                                .name(MessageSDKClient.appName)
                                .value(token)
                                .build());

                        cookies.add(new Cookie.Builder()
                                .domain(httpUrl.host())
                                .name("userId")
                                .value(SignalManager.getInstance().getUserInfo().key)
                                .build());

                        if (LogReportConfig.getInstance().uploadRequest != null) {
                            cookies.add(new Cookie.Builder()
                                    .domain(httpUrl.host())
                                    .name("did")
                                    .value(LogReportConfig.getInstance().uploadRequest.deviceId)
                                    .build());
                        }

                        return cookies;
                    }
                });

                // A new client is built for each upload; the 500 s write timeout leaves room for
                // the pauses SpeedLimitRequestBody makes while writing.
                OkHttpClient client = clientBuilder
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(500L, TimeUnit.SECONDS)
                        .build();

                // enqueue returns at once, and these callbacks run later on an OkHttp thread, not
                // on the caller's thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyLog.error(e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into a string, which serves both the log line and
                        // the JSON parse.
                        String resString = response.body().string();
                        {
                            MyLog.info("file upload response ----->" + resString);

                            if (response.isSuccessful()) {
                                try {
                                    JSONObject object = new JSONObject(resString);
                                    // A missing or non-boolean "success" reads as false and counts
                                    // as a failure.
                                    boolean success = object.optBoolean("success");
                                    if (!success) {
                                        if (callback != null) {
                                            callback.onFailure(new IOException("server error"));
                                        }
                                    } else {
                                        if (callback != null) {
                                            String dataString = object.optString("data");
                                            if (!TextUtils.isEmpty(dataString)) {
                                                JSONObject dataJson = new JSONObject(dataString);
                                                String fileKey = dataJson.optString("url");
                                            }
                                            callback.onSuccess();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A body that is not valid JSON counts as a server error.
                                    MyLog.error(e);
                                    if (callback != null) {
                                        callback.onFailure(new IOException("server error"));
                                    }
                                }
                            } else if (response.code() == 401) {  // token过期
                                if (callback != null) {
                                    // Only a 401 takes this path; RetryUploadCallback then uploads
                                    // the file once more.
                                    callback.onUnauthorized();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(new IOException(
                                            "response is not successful, error code: " + response.code()));
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
