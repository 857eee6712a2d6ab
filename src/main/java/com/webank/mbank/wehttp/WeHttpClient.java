package com.webank.mbank.wehttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The face SDK's HTTP client: requests go to paths under baseUrl, which WbCloudFaceVerifySdk sets
 * (and a test or run may point at this machine).
 */
public final class WeHttpClient {
    public static String baseUrl = "https://ida.webank.com/";
    private static OkHttpClient sClient;

    private WeHttpClient() {
    }

    static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static WeReq request(String path) {
        return new WeReq(baseUrl + path);
    }
}
