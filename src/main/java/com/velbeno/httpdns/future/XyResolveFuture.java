/*
 * Resolves a host name through a fixed HTTP DNS endpoint that answers with JSON. buildRequest
 * supplies a GET request carrying the host as the domain parameter, and parseResults maps the body
 * through Gson into the nested XyDnsResult model. It then emits one ResolvedHost per listed
 * address, tagged HTTP with the ttl given at construction.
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

public final class XyResolveFuture extends ResolveFuture {
    /**
     * Gson model for a body shaped like {"data":{"ipList":[...]}}; only these two fields are read,
     * and any other keys are ignored.
     */
    static class XyDnsResult implements Serializable {
        private static final long serialVersionUID = -335733803503061138L;
        @SerializedName("data")
        public Dns mDns;

        static class Dns implements Serializable {
            private static final long serialVersionUID = 885197072954703475L;
            @SerializedName("ipList")
            public List<String> mIps;
        }
    }

    public XyResolveFuture(OkHttpClient okHttpClient, String host, long ttl) {
        super(okHttpClient, host, ttl);
    }

    @Override
    protected final Request buildRequest() {
        HttpUrl url = HttpUrl.parse("http://ipdispatch.live.xycdn.com/dnsQuery").newBuilder()
                .addQueryParameter("domain", this.host).build();
        Request build = new Request.Builder().url(url).build();
        return build;
    }

    @Override
    protected final List<ResolvedHost> parseResults(String jsonString) {
        List<ResolvedHost> parsedHosts = new ArrayList();
        // Gson returns null for an empty body, and absent keys leave fields null, so the check
        // below yields an empty list rather than throwing.
        XyDnsResult result = new Gson().fromJson(jsonString, XyDnsResult.class);
        if (!(result == null || result.mDns == null || result.mDns.mIps == null)) {
            for (String ip : result.mDns.mIps) {
                parsedHosts.add(new ResolvedHost(this.host, ip, ResolverType.HTTP, this.ttl));
            }
        }
        return parsedHosts;
    }
}
