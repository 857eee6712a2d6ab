/*
 * Resolves a host over HTTP against a fixed resolver, passing the host in the dns query parameter
 * and reading addresses from a JSON object keyed by host name. The base class calls the two hooks
 * in order: buildRequest before sending, and parseResults on the body text of a successful reply.
 */
package com.velbeno.httpdns.future;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.httpdns.ResolverType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class BaiduResolveFuture extends ResolveFuture {
    /**
     * Only the data member is bound. It stays a raw JsonObject because its keys are host names,
     * not fixed field names.
     */
    static class BaiduDnsResult implements Serializable {
        private static final long serialVersionUID = 7218883443390149185L;
        @SerializedName("data")
        public JsonObject mData;
    }

    public BaiduResolveFuture(OkHttpClient okHttpClient, String host, long ttl) {
        super(okHttpClient, host, ttl);
    }

    @Override
    protected final Request buildRequest() {
        HttpUrl baseUrl = HttpUrl.parse("http://httpdns.bcelive.com").newBuilder().addQueryParameter("dns", this.host).build();
        Request build = new Request.Builder().url(baseUrl).header("HOST", "httpdns.bcelive.com").build();
        return build;
    }

    @Override
    protected final List<ResolvedHost> parseResults(String jsonString) {
        List<ResolvedHost> parsedHosts = new ArrayList();
        BaiduDnsResult result = new Gson().fromJson(jsonString, BaiduDnsResult.class);
        if (!(result == null || result.mData == null)) {
            // The lookup key is the exact host string that was queried, so a reply keyed any other
            // way yields no addresses. The cast throws ClassCastException if that member is not an
            // object, and the base class reports that as an ExecutionException.
            JsonObject hostData = (JsonObject) result.mData.get(this.host);
            if (hostData != null) {
                JsonElement rawData = hostData.get("ips");
                // A missing ips member, or one that is not an array, counts as no addresses, and
                // the base class then fails with No results.
                if (rawData instanceof JsonArray) {
                    JsonArray ips = (JsonArray) rawData;
                    for (int i = 0; i < ips.size(); i++) {
                        // getAsString converts each element, so a numeric element becomes its text
                        // form rather than being skipped.
                        String ip = ips.get(i).getAsString();
                        parsedHosts.add(new ResolvedHost(this.host, ip, ResolverType.HTTP, this.ttl));
                    }
                }
            }
        }
        return parsedHosts;
    }
}
