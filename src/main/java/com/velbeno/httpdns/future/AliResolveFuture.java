/*
 * Resolves a host over HTTP by sending it as the host_key query parameter to a fixed resolver
 * endpoint and reading IP addresses from the JSON reply. The base class sends the request from
 * buildRequest, passes the body text to parseResults, then filters and checks the list that comes
 * back. Only the first entry of the reply's dns array is read, and any later entries are ignored.
 */
package com.velbeno.httpdns.future;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.httpdns.ResolverType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AliResolveFuture extends ResolveFuture {
    /**
     * Gson target for the reply: a dns array whose entries each hold an ips array of objects, each
     * with one ip string.
     */
    static class AliDnsResult implements Serializable {
        private static final long serialVersionUID = 889204483350113764L;
        @SerializedName("dns")
        public List<Dns> mDns;

        static class Dns implements Serializable {
            private static final long serialVersionUID = -8209765852007673956L;
            @SerializedName("ips")
            public List<IP> mIPs;

            static class IP implements Serializable {
                private static final long serialVersionUID = 585581692137083357L;
                @SerializedName("ip")
                public String mIP;
            }
        }
    }

    public AliResolveFuture(OkHttpClient okHttpClient, String host, long ttl) {
        super(okHttpClient, host, ttl);
    }

    @Override
    protected final Request buildRequest() {
        HttpUrl url = HttpUrl.parse("http://umc.danuoyi.alicdn.com/dns_resolve").newBuilder()
                .addQueryParameter("host_key", this.host).build();
        Request build = new Request.Builder().url(url).build();
        return build;
    }

    @Override
    protected final List<ResolvedHost> parseResults(String jsonString) {
        List<ResolvedHost> parsedHosts = new ArrayList();
        AliDnsResult result = new Gson().fromJson(jsonString, AliDnsResult.class);
        // A missing level at any depth (null result, null or empty dns, or null ips) yields an
        // empty list, which the base class then rejects with No results.
        if (!(result == null || result.mDns == null || result.mDns.isEmpty() || result.mDns.get(0).mIPs == null)) {
            for (AliDnsResult.Dns.IP ip : result.mDns.get(0).mIPs) {
                // Every address shares this future's host and ttl. An empty ip is kept here and
                // removed later by the base class's empty-address filter.
                parsedHosts.add(new ResolvedHost(this.host, ip.mIP, ResolverType.HTTP, this.ttl));
            }
        }
        return parsedHosts;
    }
}
