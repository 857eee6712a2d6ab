/*
 * Plugin for HTTP DNS: setup with a Context, an OkHttp interceptor, and helpers that map a URL
 * string to an IP-based URL or URLConnection.
 */
package com.velbeno.gifshow.plugin.impl.httpdns;

import android.content.Context;

import com.velbeno.utility.availability.AvailabilityChecker;

import java.net.URLConnection;

import okhttp3.Interceptor;

public interface HttpDnsPlugin extends AvailabilityChecker {
    Interceptor createHttpDnsInterceptor();

    URLConnection createHttpIpUrlConnection(String url);

    String getIpUrl(String url);

    void initHttpDns(Context context);
}
