/*
 * Keeps per-key access counters and filters CDN URL lists. Two static maps count plain accesses
 * and accesses made while the network is available, all guarded by the class lock. getValidUrls
 * merges CDN entries with one extra URL, keeping only usable, distinct entries in order.
 */
package com.velbeno.gifshow.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.common.collect.Iterables;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.http.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UrlUtil {
    private static Map<String, Integer> accessCounts = new HashMap();
    private static Map<String, Integer> networkAccessCounts = new HashMap();

    public static synchronized void recordAccess(String key) {
        synchronized (UrlUtil.class) {
            // Empty or null keys are never counted. getAccessCount returns 0 for them and for
            // unseen keys, so the first access of a key stores 1.
            if (!TextUtils.isEmpty(key)) {
                accessCounts.put(key, Integer.valueOf(getAccessCount(key) + 1));
            }
        }
    }

    public static synchronized void recordNetworkAccess(String key) {
        synchronized (UrlUtil.class) {
            // Network accesses are counted only while HttpUtil reports the network as available.
            if (!TextUtils.isEmpty(key) && HttpUtil.isNetworkAvailable()) {
                networkAccessCounts.put(key, Integer.valueOf(getNetworkAccessCount(key) + 1));
            }
        }
    }

    public static synchronized void clearCounts() {
        synchronized (UrlUtil.class) {
            accessCounts.clear();
            networkAccessCounts.clear();
        }
    }

    public static synchronized int getAccessCount(String key) {
        int i = 0;
        synchronized (UrlUtil.class) {
            if (TextUtils.isEmpty(key)) {
            } else {
                Integer cnt = accessCounts.get(key);
                if (cnt != null) {
                    i = cnt.intValue();
                }
            }
        }
        return i;
    }

    public static synchronized int getNetworkAccessCount(String key) {
        int i = 0;
        synchronized (UrlUtil.class) {
            if (TextUtils.isEmpty(key)) {
            } else {
                Integer cnt = networkAccessCounts.get(key);
                if (cnt != null) {
                    i = cnt.intValue();
                }
            }
        }
        return i;
    }

    public static String getFirstUrl(CDNUrl[] cdnUrls) {
        // Returns an empty string for a null or empty array; otherwise returns the first entry's
        // URL, whether or not it is valid.
        return (cdnUrls == null || cdnUrls.length == 0) ? "" : cdnUrls[0].getUrl();
    }

    /**
     * CDN URLs come first in array order, then other, and each valid URL is added once; for
     * example, valid URLs a, a, b with other b give a, b.
     */
    public static String[] getValidUrls(CDNUrl[] cdnUrls, String other) {
        List<String> urls = new ArrayList();
        if (cdnUrls != null) {
            for (CDNUrl url : cdnUrls) {
                if (isValidUrl(url.getUrl()) && !urls.contains(url.getUrl())) {
                    urls.add(url.getUrl());
                }
            }
        }
        if (isValidUrl(other) && !urls.contains(other)) {
            urls.add(other);
        }
        return Iterables.toArray(urls, String.class);
    }

    /**
     * Accepts network URLs, paths to an existing regular file, and content URIs whose host is
     * media; a content URI with any other host is rejected.
     */
    private static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(url)) {
            return true;
        }
        File file = new File(url);
        if (file.exists() && file.isFile()) {
            return true;
        }
        return (!TextUtils.equals("content", Uri.parse(url).getScheme()) || !TextUtils.equals("media", Uri.parse(url).getHost())) ? false : true;
    }
}
