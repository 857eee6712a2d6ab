package com.kuaishou.godzilla.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the godzilla native HTTP DNS resolver (no registry serves it). It resolves through
 * the system's resolver only (never a fixed DNS server address), keeps the answers for the
 * config's ttl, resolves the config's hosts again when the config or the network changes, and
 * reports each resolve to the listener as the native one does.
 */
public class HttpDnsResolver {

    private static final long DEFAULT_TTL_MS = 60_000L;

    public enum ResolveTrigger {
        CONFIG_CHANGED,
        NETWORK_CHANGED
    }

    public interface ResolveListener {
        void onResolveResult(ResolveResult result, ResolveConfig config);

        void onBatchResolve(ResolveTrigger trigger, List<String> domains);
    }

    public final List<String> mPrefetchHosts = new CopyOnWriteArrayList<>();

    private final ResolveListener mListener;
    private final Map<String, List<ResolvedIP>> mCache = new ConcurrentHashMap<>();
    private volatile ResolveConfig mConfig;

    public HttpDnsResolver(Context context, ResolveListener listener) {
        mListener = listener;
    }

    /** A null config turns HTTP DNS off: nothing is resolved and resolve() answers empty. */
    public void setConfig(ResolveConfig config, String networkIdentity) {
        mConfig = config;
        mCache.clear();
        batchResolve(ResolveTrigger.CONFIG_CHANGED);
    }

    public void onNetworkChanged(String networkIdentity) {
        mCache.clear();
        batchResolve(ResolveTrigger.NETWORK_CHANGED);
    }

    /** The cached answer for a configured host, resolving it first when there is none or it expired. */
    public List<ResolvedIP> resolve(String host) {
        ResolveConfig config = mConfig;
        if (config == null || !isConfigured(config, host)) {
            return new ArrayList<>();
        }
        List<ResolvedIP> cached = mCache.get(host);
        if (cached != null && !cached.isEmpty() && cached.get(0).mExpiredDate > System.currentTimeMillis()) {
            return cached;
        }
        return resolveNow(host, config);
    }

    private static boolean isConfigured(ResolveConfig config, String host) {
        if (config.mHostConfigs != null) {
            for (ResolveConfig.HostConfig hostConfig : config.mHostConfigs) {
                if (hostConfig.mHosts != null && hostConfig.mHosts.contains(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<ResolvedIP> resolveNow(String host, ResolveConfig config) {
        ResolveResult result = new ResolveResult();
        result.mHost = host;
        long start = System.currentTimeMillis();
        long ttl = config.mTtl > 0 ? config.mTtl : DEFAULT_TTL_MS;
        List<ResolvedIP> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(new ResolvedIP(host, address.getHostAddress(), "local", 0L, System.currentTimeMillis() + ttl));
            }
            result.mSuccess = !ips.isEmpty();
        } catch (Exception e) {
            result.mMessage = e.toString();
        }
        result.mLocalResolveTimeCost = System.currentTimeMillis() - start;
        result.mTimeCost = result.mLocalResolveTimeCost;
        result.mLocalResolvedIps = ips;
        result.mPingIps = ips;
        if (!ips.isEmpty()) {
            mCache.put(host, ips);
        }
        if (mListener != null) {
            mListener.onResolveResult(result, config);
        }
        return ips;
    }

    private void batchResolve(final ResolveTrigger trigger) {
        final ResolveConfig config = mConfig;
        if (config == null || config.mHostConfigs == null) {
            return;
        }
        final List<String> hosts = new ArrayList<>();
        for (ResolveConfig.HostConfig hostConfig : config.mHostConfigs) {
            if (hostConfig.mHosts != null) {
                hosts.addAll(hostConfig.mHosts);
            }
        }
        hosts.addAll(mPrefetchHosts);
        if (mListener != null) {
            mListener.onBatchResolve(trigger, hosts);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    resolveNow(host, config);
                }
            }
        }, "httpdns-batch").start();
    }
}
