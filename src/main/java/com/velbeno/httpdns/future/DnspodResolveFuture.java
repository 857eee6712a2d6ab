/*
 * Resolves a host over HTTP by calling a fixed resolver address with the host in the dn query
 * parameter, then splitting the plain-text reply on semicolons.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.httpdns.ResolverType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DnspodResolveFuture extends ResolveFuture {

    public DnspodResolveFuture(OkHttpClient okHttpClient, String host, long ttl) {
        super(okHttpClient, host, ttl);
    }

    @Override
    protected final Request buildRequest() {
        HttpUrl url = HttpUrl.parse("http://119.29.29.29/d").newBuilder()
                .addQueryParameter("dn", this.host)
                .build();
        Request build = new Request.Builder().url(url).build();
        return build;
    }

    @Override
    protected final List<ResolvedHost> parseResults(String str) {
        // A body such as a;b yields two entries. An empty body gives one empty string, which the
        // base class filters out and then reports as No results.
        String[] ips = str.split(";");
        List<ResolvedHost> parsedHosts = new ArrayList<ResolvedHost>();
        for (String ip : ips) {
            parsedHosts.add(new ResolvedHost(host, ip, ResolverType.HTTP, ttl));
        }
        return parsedHosts;
    }
}
