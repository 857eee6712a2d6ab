/*
 * Lists the DNS back ends by short name. Each constant overrides createResolveFuture to build its
 * own Future, which yields ResolvedHost entries for a host, and parse maps a name back to its
 * constant. The network-based constants receive the OkHttpClient, while LOCAL_RESOLVER passes on
 * only the host and rtt.
 */
package com.velbeno.httpdns;

import com.velbeno.httpdns.future.AliResolveFuture;
import com.velbeno.httpdns.future.BaiduResolveFuture;
import com.velbeno.httpdns.future.ChinanetResolveFuture;
import com.velbeno.httpdns.future.DnspodResolveFuture;
import com.velbeno.httpdns.future.LocalResolveFuture;
import com.velbeno.httpdns.future.SemicolonResolveFuture;
import com.velbeno.httpdns.future.XyResolveFuture;

import java.util.List;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

/**
 * 域名解析器，定义了所有域名解析器所需要实现的属性
 */

public enum Resolver {
    /**
     * 阿里云dns解析器.
     */
    ALI_RESOLVER("ali") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            return new AliResolveFuture(client, host, rtt);
        }
    },
    /**
     * 自建http dns服务器.
     */
    KS_RESOLVER("ks") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            return new SemicolonResolveFuture(client, host, rtt);
        }
    },
    /**
     * 腾讯云dns.
     */
    TX_RESOLVER("tx") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            return new DnspodResolveFuture(client, host, rtt);
        }
    },
    /**
     * 网宿dns.
     */
    WS_RESOLVER("ws") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            return new ChinanetResolveFuture(client, host, rtt);
        }
    },
    /**
     * Builds an XyResolveFuture with the shared client, like the other network-based constants.
     */
    XY_RESOLVER("xy") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            return new XyResolveFuture(client, host, rtt);
        }
    },
    /**
     * 百度dns.
     */
    BD_RESOLVER("bd") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            return new BaiduResolveFuture(client, host, rtt);
        }
    },
    /**
     * 本地dns.
     */
    LOCAL_RESOLVER("local") {
        @Override
        public Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt) {
            // The client argument is not used by this constant.
            return new LocalResolveFuture(host, rtt);
        }
    };

    /**
     * Dns解析器名字。
     */
    public final String mName;

    /**
     * 私有构造器
     */
    Resolver(String name) {
        mName = name;
    }

    /**
     * Each constant supplies its own implementation; rtt is passed unchanged to the future it
     * creates.
     */
    public abstract Future<List<ResolvedHost>> createResolveFuture(OkHttpClient client, String host, long rtt);

    /**
     * Linear, case-sensitive match on mName; an unknown or null name returns null, so "ks" gives
     * KS_RESOLVER but "KS" gives null.
     */
    public static Resolver parse(String name) {
        for (Resolver resolver : Resolver.values()) {
            if (resolver.mName.equals(name)) {
                return resolver;
            }
        }
        return null;
    }
}
