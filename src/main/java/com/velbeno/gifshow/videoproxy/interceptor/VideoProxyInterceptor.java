package com.velbeno.gifshow.videoproxy.interceptor;

import android.os.SystemClock;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.videoproxy.VideoProxyDebugLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes each download of the video proxy (url, range, status, time taken) to the debug log while
 * VideoProxyDebugLog is on; the request and response pass unchanged.
 */
public final class VideoProxyInterceptor implements Interceptor {
    private static final String TAG = "VideoProxy";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!VideoProxyDebugLog.ENABLED.get()) {
            return chain.proceed(request);
        }
        long start = SystemClock.elapsedRealtime();
        try {
            Response response = chain.proceed(request);
            DebugLog.debug(TAG, "download " + request.url() + " range=" + request.header("Range")
                    + " code=" + response.code() + " cost=" + (SystemClock.elapsedRealtime() - start) + "ms");
            return response;
        } catch (IOException e) {
            DebugLog.debug(TAG, "download " + request.url() + " failed after "
                    + (SystemClock.elapsedRealtime() - start) + "ms: " + e);
            throw e;
        }
    }
}
