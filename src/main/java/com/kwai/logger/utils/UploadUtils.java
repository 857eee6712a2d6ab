/*
 * Uploads one log file synchronously over a shared OkHttp client. uploadFile copies the request's
 * identifying fields and the file type into JSON and builds a multipart form from that JSON and
 * the file. It posts the form to the URL that UploadSettings holds and reads the whole response.
 * The outcome goes to the callback on the same thread. Success needs both an HTTP success code and
 * the body's "result" equal to 1.
 */
package com.kwai.logger.utils;

import com.kwai.logger.UploadCallback;
import com.kwai.logger.upload.UploadRequest;
import com.kwai.logger.upload.UploadSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a log file to the upload endpoint as a multipart form: the request's fields as JSON in
 * "log_info" and the file in "file". The server answers {"result": 1} on success.
 */
public final class UploadUtils {
    /**
     * One client serves every upload, so all calls share its connection pool.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private UploadUtils() {
    }

    /**
     * Runs on the calling thread; the callback hears the outcome (and, when asked, the progress)
     * before this returns.
     */
    public static void uploadFile(UploadRequest request, String filePath, String fileType, String mimeType,
            boolean reportProgress, UploadCallback callback) throws JSONException {
        File file = new File(filePath);
        JSONObject info = new JSONObject();
        info.put("appKey", request.appKey);
        info.put("userId", request.userId);
        info.put("productId", request.productId);
        info.put("tracerName", request.tracerName);
        info.put("platformId", request.platformId);
        info.put("deviceModel", request.deviceModel);
        info.put("osVersion", request.osVersion);
        info.put("appVersion", request.appVersion);
        info.put("uploadTag", request.uploadTag);
        info.put("fileType", fileType);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("log_info", info.toString())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file))
                .build();
        // The URL is read on each call, so a changed setting applies to the next upload.
        Request httpRequest = new Request.Builder().url(UploadSettings.getInstance().uploadUrl).post(body).build();
        try (Response response = sClient.newCall(httpRequest).execute()) {
            // A missing body becomes "", and new JSONObject("") then throws JSONException. The
            // catch below turns that into a failure.
            String answer = response.body() == null ? "" : response.body().string();
            // optInt gives 0 when "result" is absent, so an answer without it counts as a failure.
            if (response.isSuccessful() && new JSONObject(answer).optInt("result") == 1) {
                if (reportProgress) {
                    // Progress is reported only once, after success, as full length over full
                    // length. There are no intermediate values.
                    callback.onUploadProgress(file.length(), file.length());
                }
                callback.onUploadSuccess();
            } else {
                // The failure message is the server's raw answer, which may be empty.
                callback.onUploadFailure(KwaiLogConstant.Error.UPLOAD_FAIL.getErrCode(), answer);
            }
        } catch (IOException | JSONException e) {
            // getMessage can be null; String.valueOf then passes the text "null".
            callback.onUploadFailure(KwaiLogConstant.Error.UPLOAD_FAIL.getErrCode(), String.valueOf(e.getMessage()));
        }
    }
}
