package com.webank.mbank.wehttp;

import com.webank.mbank.okhttp3.OkHttpClient;

/**
 * The face SDK's HTTP settings: the base URL of its server, the log interceptor, the cookie jar
 * and the builder that every request's client is made from.
 */
public final class WeConfig {
    public String baseUrl = "https://ida.webank.com/";
    public WeLog logInterceptor;
    public WeCookie cookieJar;
    private final OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();

    WeConfig() {
    }

    public final OkHttpClient.Builder clientBuilder() {
        return mClientBuilder;
    }
}
