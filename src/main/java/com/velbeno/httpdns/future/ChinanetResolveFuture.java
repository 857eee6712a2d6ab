/*
 * Resolves a host over HTTP by sending the lookup details as custom headers to a fixed endpoint,
 * and reads one address per line of the plain-text reply.
 */
package com.velbeno.httpdns.future;

import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.httpdns.ResolverType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ChinanetResolveFuture extends ResolveFuture {

    public ChinanetResolveFuture(OkHttpClient okHttpClient, String host, long ttl) {
        super(okHttpClient, host, ttl);
    }

    @Override
    protected final Request buildRequest() {
        HttpUrl url = HttpUrl.parse("http://sdkoptedge.chinanetcenter.com").newBuilder()
                .build();
        // The host goes in the WS_URL header with a trailing slash rather than in the URL. The
        // other two headers carry fixed values.
        Request build = new Request.Builder().url(url)
                .addHeader("WS_URL", host + "/")
                .addHeader("WS_RETIP_NUM", "3")
                .addHeader("WS_URL_TYPE", "1")
                .build();
        return build;
    }

    @Override
    protected final List<ResolvedHost> parseResults(String jsonString) {
        // Two addresses separated by a newline give two entries. A trailing newline adds no empty
        // entry, because split drops trailing empty strings. A blank line in the middle yields an
        // empty ip that the base class removes.
        String[] ips = jsonString.split("\n");
        List<ResolvedHost> parsedHosts = new ArrayList<ResolvedHost>();
        for (String ip : ips) {
            parsedHosts.add(new ResolvedHost(this.host, ip, ResolverType.HTTP, this.ttl));
        }
        return parsedHosts;
    }
}
