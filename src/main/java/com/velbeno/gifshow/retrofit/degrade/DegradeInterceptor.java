/*
 * Retries a failing request over several CDN hosts. After each unsuccessful status or exception it
 * closes the reply, waits one second, rotates the shared CDN index in DegradeManager and rebuilds
 * the request with the next host. The degrade config URLs pass straight through and get no host
 * switching here. After the last attempt a RetrofitException carries the last error, the request,
 * the status code and the Expires header.
 */
package com.velbeno.gifshow.retrofit.degrade;

import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.retrofit.model.RetrofitException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class DegradeInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String httpUrl = request.url().toString();
        if (httpUrl.startsWith("http://primary.static.example/degradation/config/fallbackable2CdnConfig?version=") || httpUrl.startsWith("http://backup.static.example/degradation/config/fallbackable2CdnConfig?version=")) {
            return chain.proceed(request);
        }
        // Tries up to three CDN hosts, switching host after each failure.
        int min = Math.min(3, DegradeManager.getInstance().getCdnCount());
        Exception exception = null;
        // These defaults reach the exception when no attempt got a response, for example when
        // every proceed throws.
        int code = 404;
        String expires = "";
        int attempt = 0;
        while (attempt < min) {
            try {
                Response response = chain.proceed(request);
                code = response.code();
                expires = response.header("Expires", null);
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException(response.code() + ", " + response.message());
                }
                return response;
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    ThrowableExtension.printStackTrace(interrupted);
                }
                DegradeManager.getInstance().rotateCdn();
                request = replaceHost(request, httpUrl);
                attempt++;
                exception = e;
            }
        }
        throw new RetrofitException(exception, request, code, expires);
    }

    private static Request replaceHost(Request request, String url) {
        try {
            Request.Builder newBuilder = request.newBuilder();
            // Starts from the original URL string each time, so only the host differs between
            // attempts; if no host can be picked, the catch keeps the request as it is.
            newBuilder.url(url.replace(Uri.parse(url).getHost(), DegradeManager.getInstance().pickCdnUrl()));
            return newBuilder.build();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return request;
        }
    }
}
