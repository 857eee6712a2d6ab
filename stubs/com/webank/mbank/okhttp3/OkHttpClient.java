/*
 * Stand-in for the face SDK's repackaged OkHttp (com.webank.mbank.okhttp3, not served by any
 * registry): the builder whose timeouts, interceptors and cookie jar the SDK sets, handed on to
 * the real OkHttp. The SDK's servers are not reachable from here: every host name resolves to this
 * machine, so a request is answered on loopback or fails.
 */
package com.webank.mbank.okhttp3;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.internal.Util;

public final class OkHttpClient {
    private static final okhttp3.OkHttpClient BASE = new okhttp3.OkHttpClient.Builder().dns(new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) {
            return Collections.singletonList(InetAddress.getLoopbackAddress());
        }
    }).build();

    private OkHttpClient() {
    }

    public static final class Builder {
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        public int writeTimeout = 10_000;
        public final List<Interceptor> interceptors = new ArrayList<>();
        public CookieJar cookieJar = CookieJar.NO_COOKIES;

        /** The duration in milliseconds; throws for a negative, too long or too short one. */
        public static int checkDuration(String name, long duration, TimeUnit unit) {
            return Util.checkDuration(name, duration, unit);
        }

        /** A client with these settings, sharing the connections and threads of the others. */
        public okhttp3.OkHttpClient build() {
            okhttp3.OkHttpClient.Builder builder = BASE.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            return builder.build();
        }
    }
}
