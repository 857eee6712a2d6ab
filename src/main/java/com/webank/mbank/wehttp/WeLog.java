package com.webank.mbank.wehttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The face SDK's HTTP log: at its level (none by default) each request and answer goes to the
 * logger, through OkHttp's logging interceptor.
 */
public final class WeLog implements Interceptor {
    public Logger logger;
    public Level level = Level.NONE;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (level == Level.NONE || logger == null) {
            return chain.proceed(chain.request());
        }
        final Logger target = logger;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                target.log(message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return interceptor.intercept(chain);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }
}
