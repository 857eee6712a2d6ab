package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the face SDK: a JSON body posted (or a GET without one) to a path under
 * WeHttpClient's base URL; the answer is parsed into the given class. The callback hears of it
 * on the main thread: onStart, then onSuccess or onFailed, then onFinish.
 */
public final class WeReq {
    /** onFailed's first argument: the request never got an answer. */
    public static final int ERROR_NETWORK = 1;
    /** onFailed's first argument: the server answered with a non-2xx code. */
    public static final int ERROR_HTTP = 2;
    /** onFailed's first argument: the answer could not be parsed. */
    public static final int ERROR_PARSE = 3;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private Object mBody;

    WeReq(String url) {
        mUrl = url;
    }

    public final WeReq body(Object body) {
        mBody = body;
        return this;
    }

    public final <T> void execute(final Class<T> type, final Callback callback) {
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (mBody != null) {
            builder.post(RequestBody.create(JSON, new Gson().toJson(mBody)));
        }
        callback.onStart();
        WeHttpClient.client().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, ERROR_NETWORK, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    deliverFailure(callback, ERROR_HTTP, response.code(), text);
                    return;
                }
                final T result;
                try {
                    result = new Gson().fromJson(text, type);
                } catch (RuntimeException e) {
                    deliverFailure(callback, ERROR_PARSE, response.code(), String.valueOf(e.getMessage()));
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static void deliverFailure(final Callback callback, final int errorType, final int code, final String message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(errorType, code, message);
                callback.onFinish();
            }
        });
    }

    public interface Callback {
        void onStart();

        void onFailed(int errorType, int code, String message);

        void onSuccess(Object result);

        void onFinish();
    }
}
