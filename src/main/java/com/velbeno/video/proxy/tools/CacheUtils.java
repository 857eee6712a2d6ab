package com.velbeno.video.proxy.tools;

import android.net.Uri;
import android.text.TextUtils;

import com.velbeno.video.proxy.ProxyConfig;

import java.io.File;

/** Cache keys and cache files of the video proxy. */
public final class CacheUtils {
    private CacheUtils() {
    }

    /**
     * The key of a video is its URL without the query, so the same file signed differently on
     * each request is cached once; a key that is no URL stays as it is.
     */
    public static String toCacheKey(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("://")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    public static File getCacheFile(ProxyConfig config, String url) {
        return new File(config.cacheDir, config.fileNameGenerator.generate(toCacheKey(url)));
    }
}
