package com.webank.mbank.wehttp;

import okhttp3.OkHttpClient;

/**
 * The face SDK's HTTP client: requests go to paths under the config's base URL, or to a full URL;
 * each is sent by a client made from the config's builder.
 */
public final class WeHttpClient {
    private static final WeConfig sConfig = new WeConfig();

    private WeHttpClient() {
    }

    public static WeConfig config() {
        return sConfig;
    }

    static OkHttpClient client() {
        return sConfig.clientBuilder().build();
    }

    public static WeReq request(String path) {
        return new WeReq(sConfig.baseUrl + path);
    }

    /** A GET of this full URL. */
    public static WeReq get(String url) {
        return new WeReq(url);
    }
}
