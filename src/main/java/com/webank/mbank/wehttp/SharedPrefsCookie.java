/*
 * Stores cookies per host in a private SharedPreferences file as sets of Cookie.toString text,
 * parsed back with Cookie.parse on every read. Saving merges new cookies over stored ones by name,
 * and loading returns only unexpired cookies that match the request URL. Both methods lock the
 * instance, so one save's read, merge and write does not interleave with another call on the same
 * object.
 */
package com.webank.mbank.wehttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in the app's preferences, one set per host; expired ones are not sent.
 */
public final class SharedPrefsCookie implements WeCookie {
    private final SharedPreferences mPrefs;

    public SharedPrefsCookie(Context context) {
        mPrefs = context.getSharedPreferences("wehttp_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Copies into a new set because the set returned by getStringSet must not be modified.
        Set<String> kept = new HashSet<>();
        for (String text : mPrefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, text);
            // Keeps a stored cookie only if it still parses, has not expired, and is not replaced
            // by a same-named cookie in this response. For example, stored a=1 and b=2 with a
            // response setting b=3 leaves a=1 and b=3.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && !contains(cookies, cookie.name())) {
                kept.add(text);
            }
        }
        for (Cookie cookie : cookies) {
            // New cookies are added even when already expired; loadForRequest skips them, and the
            // next save drops them.
            kept.add(cookie.toString());
        }
        mPrefs.edit().putStringSet(url.host(), kept).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String text : mPrefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, text);
            // matches checks the cookie's domain, path and secure flag against this URL, so one
            // host's set can hold cookies for different paths.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static boolean contains(List<Cookie> cookies, String name) {
        for (Cookie cookie : cookies) {
            if (cookie.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
