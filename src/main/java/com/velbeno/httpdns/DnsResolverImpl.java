/*
 * Bridges the app's DnsResolver interface to an HTTP DNS library resolver. updateConfig copies the
 * app's ResolveConfig into the library's own config type and passes it along with a network
 * identity. resolve asks the library for IPs and turns them into ResolvedHost entries, leaving out
 * any blacklisted IP. A listener handed to the library turns sampled resolve and batch-resolve
 * callbacks into task events for the LogManager. A broadcast receiver, registered during
 * construction, feeds connectivity changes back to the library with a fresh network identity, and
 * finalize unregisters it.
 */
package com.velbeno.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.godzilla.httpdns.HttpDnsResolver;
import com.kuaishou.godzilla.httpdns.ResolveResult;
import com.kuaishou.godzilla.httpdns.ResolvedIP;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.utility.utils.SafeLibraryLoader;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Random;

public final class DnsResolverImpl implements DnsResolver {
    private final LogManager eventLogger;
    private final Context context;

    private final HttpDnsNetworkChangeReceiver networkChangeReceiver;
    private HttpDnsResolver httpDnsResolver;

    private ResolveConfig resolveConfig;

    /**
     * Fraction of library callbacks that get logged. Each callback draws random.nextFloat() in [0,
     * 1) and is dropped when the draw exceeds this value, so 0.25 logs about a quarter and any
     * value of 1 or more logs all of them.
     */
    private final float sampleRate;
    private final Random random = new Random();
    /**
     * IPs reported through addToBlacklist, held in a set backed by ConcurrentHashMap. Nothing in
     * this class removes entries, so an IP stays filtered for the lifetime of this instance.
     */
    private final Set<String> blacklist = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public DnsResolverImpl(final Context context, LogManager eventLogger, float sampleRate) {
        this.context = context;
        this.eventLogger = eventLogger;
        this.sampleRate = sampleRate;

        // 加载httpdns依赖的so
        com.kuaishou.godzilla.Godzilla.setLibraryLoader(libraryName -> SafeLibraryLoader.loadLibrary(libraryName));
        // resolverListener is an instance field initializer, so it has already run and is non-null
        // here even though it is declared further down.
        httpDnsResolver = new HttpDnsResolver(context, resolverListener);

        // 注册网络变化监听
        networkChangeReceiver = new HttpDnsNetworkChangeReceiver(this);
        // The receiver holds this instance only through a WeakReference, so the registration does
        // not keep the resolver reachable; that is what lets finalize run and unregister it.
        context.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The network identity is read at call time and handed over with the config. Host configs that
     * are null, or whose host list is null or empty, are dropped. If none survive, or the input
     * has no host configs, null is passed instead of an empty config: two host configs with empty
     * mHosts yield setConfig(null, identity).
     */
    @Override
    public void updateConfig(ResolveConfig resolveConfig) {
        this.resolveConfig = resolveConfig;
        String networkIdentity = getNetworkIdentity(context);

        com.kuaishou.godzilla.httpdns.ResolveConfig offlineConfig = null;
        if (resolveConfig != null && resolveConfig.mHostConfigs != null
                && resolveConfig.mHostConfigs.size() > 0) {
            offlineConfig = new com.kuaishou.godzilla.httpdns.ResolveConfig();
            offlineConfig.mFetchAdvanceDuration = resolveConfig.mFetchAdvanceDuration;
            offlineConfig.mGoodRttThreshold = resolveConfig.mGoodRttThreshold;
            offlineConfig.mLocalResolveCount = resolveConfig.mLocalResolveCount;
            offlineConfig.mNetworkResolveCount = resolveConfig.mNetworkResolveCount;
            offlineConfig.mPingIpTimeout = resolveConfig.mPingIpTimeout;
            offlineConfig.mPingResultCount = resolveConfig.mPingResultCount;
            offlineConfig.mResolveIpTimeout = resolveConfig.mResolveIpTimeout;
            offlineConfig.mTtl = resolveConfig.mTtl;

            offlineConfig.mHostConfigs =
                    new ArrayList<com.kuaishou.godzilla.httpdns.ResolveConfig.HostConfig>();
            for (ResolveConfig.HostConfig it : resolveConfig.mHostConfigs) {
                if (it != null) {
                    com.kuaishou.godzilla.httpdns.ResolveConfig.HostConfig hostConfig =
                            new com.kuaishou.godzilla.httpdns.ResolveConfig.HostConfig();
                    hostConfig.mName = it.mName;
                    hostConfig.mHosts = it.mHosts;
                    if (hostConfig.mHosts != null && hostConfig.mHosts.size() > 0) {
                        offlineConfig.mHostConfigs.add(hostConfig);
                    }
                }
            }
            if (offlineConfig.mHostConfigs.size() <= 0) {
                offlineConfig = null;
            }
        }

        httpDnsResolver.setConfig(offlineConfig, networkIdentity);
    }

    @NonNull
    @Override
    public List<ResolvedHost> resolve(String host) {
        // An empty or blank host gets a fresh empty list without reaching the library, which keeps
        // the @NonNull promise.
        if(TextUtils.isEmpty(host) || StringUtils.isBlank(host)) {
            return new ArrayList<ResolvedHost>();
        } else {
            return resolveHost(host);
        }
    }

    @Override
    public void addPrefetchHost(String host) {
        // Writes directly into the library resolver's mPrefetchHosts collection; the host is not
        // checked here.
        httpDnsResolver.mPrefetchHosts.add(host);
    }

    @Override
    public void addToBlacklist(String ip) {
        blacklist.add(ip);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Unregistering a receiver that is not registered throws on Android, so any exception
            // is swallowed to let super.finalize still run.
            context.unregisterReceiver(networkChangeReceiver);
        } catch (Exception ignored){

        }
        super.finalize();
    }

    /**
     * 解析单个域名host
     * @param host 要解析的域名host
     */
    @NonNull
    private List<ResolvedHost> resolveHost(String host) {
        List<ResolvedIP> ips = httpDnsResolver.resolve(host);
        List<ResolvedHost> hosts = new ArrayList<ResolvedHost>();
        if (ips.size() > 0) {
            for (ResolvedIP ip : ips) {
                // Null entries and IPs in the blacklist are skipped, so the result can be empty
                // even when the library returned IPs.
                if (ip != null && !blacklist.contains(ip.mIP)) {
                    // ttl is the time left until the library's expiry, and ResolvedHost adds the
                    // clock back. An expiry at now+60000 gives ttl 60000 and expireTime of about
                    // mExpiredDate, a few ms later at most. An IP that has already expired gets a
                    // negative ttl and is still returned.
                    final long ttl = ip.mExpiredDate - System.currentTimeMillis();
                    ResolvedHost resolvedHost = new ResolvedHost(ip.mHost, ip.mIP,
                            ResolverType.HTTP, ttl);
                    // Replaces the value the constructor took from ResolverType.HTTP with
                    // ip.mResolver from the library.
                    resolvedHost.resolverValue = ip.mResolver;
                    hosts.add(resolvedHost);
                }
            }
        }
        return hosts;
    }

    /**
     * 网络请求解析回调监听
     */
    private HttpDnsResolver.ResolveListener resolverListener = new HttpDnsResolver.ResolveListener() {
        @Override
        public void onResolveResult(ResolveResult result,
                      com.kuaishou.godzilla.httpdns.ResolveConfig config) {
            // Same sampling rule as onBatchResolve; each callback draws on its own.
            if (random.nextFloat() > sampleRate) {
                return;
            }
            // The first argument is 7 on success and 8 on failure; a missing message becomes an
            // empty string.
            LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(result.mSuccess ? 7 : 8, 50);
            ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
            resultPackage.timeCost = result.mTimeCost;
            resultPackage.message = result.mMessage == null ? "" : result.mMessage;
            contentEventInfo.resultPackage = resultPackage;

            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            ClientTaskDetail.HttpDnsResolvePackage httpDnsResolvePackage = new ClientTaskDetail.HttpDnsResolvePackage();
            taskDetailPackage.httpDnsResolvePackage = httpDnsResolvePackage;

            httpDnsResolvePackage.domain = result.mHost;
            httpDnsResolvePackage.queryTimeout = config.mResolveIpTimeout;
            httpDnsResolvePackage.pingTimeout = config.mPingIpTimeout;
            httpDnsResolvePackage.ipExpireDuration = config.mTtl;
            httpDnsResolvePackage.networkResolvedTimeCost = result.mNetworkResolveTimeCost;
            // Each of the three IP lists is converted by toIpEntities, which replaces a missing
            // ip, host or resolver with an empty string and reports it.
            httpDnsResolvePackage.networkResolvedCdnIp = toIpEntities(result.mNetworkResolvedIps, config);
            httpDnsResolvePackage.localResolvedTimeCost = result.mLocalResolveTimeCost;
            httpDnsResolvePackage.localResolvedCdnIp = toIpEntities(result.mLocalResolvedIps, config);
            httpDnsResolvePackage.pingTimeCost = result.mPingTimeCost;
            httpDnsResolvePackage.pingIp = toIpEntities(result.mPingIps, config);
            // The first pinged IP is recorded as the best result; with no pinged IPs it stays
            // null.
            httpDnsResolvePackage.bestResult = httpDnsResolvePackage.pingIp.length > 0
                    ? httpDnsResolvePackage.pingIp[0] : null;

            contentEventInfo.taskDetailPackage = taskDetailPackage;

            // The sampling rate is recorded with the event.
            contentEventInfo.scale = sampleRate;
            httpDnsResolvePackage.enableCrossPlatform = true;

            eventLogger.logTaskEvent(contentEventInfo);
        }

        @Override
        public void onBatchResolve(HttpDnsResolver.ResolveTrigger trigger, List<String> domains) {
            if (random.nextFloat() > sampleRate) {
                return;
            }
            ClientTaskDetail.BatchHttpDnsResolvePackage batchHttpDnsResolvePackage
                    = new ClientTaskDetail.BatchHttpDnsResolvePackage();
            // The array is sized exactly to the domain list.
            batchHttpDnsResolvePackage.domain = domains.toArray(new String[domains.size()]);
            batchHttpDnsResolvePackage.enableCrossPlatform = true;

            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            taskDetailPackage.batchHttpDnsResolvePackage = batchHttpDnsResolvePackage;

            LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(7, 49);
            // Triggers other than CONFIG_CHANGED and NETWORK_CHANGED leave index at 0.
            int index = 0;
            switch (trigger) {
                case CONFIG_CHANGED:
                    index = 16;
                    break;
                case NETWORK_CHANGED:
                    index = 15;
                    break;
            }
            contentEventInfo.taskDetailPackage = taskDetailPackage;
            contentEventInfo.index = index;
            contentEventInfo.scale = sampleRate;

            eventLogger.logTaskEvent(contentEventInfo);
        }
    };

    /**
     * 根据网络类型(WIFI或者运营商)获取网络身份标识
     * @param context 上下文
     */
    private static String getNetworkIdentity(Context context) {
        String identity;
        // Wi-Fi is checked before mobile. An empty SSID or ISP name falls back to a fixed
        // placeholder for that network type, and no connection gives "unknown-identity", so the
        // result is never null or empty.
        if (NetworkUtil.isWifiConnected(context)) {
            identity = NetworkUtil.getSsid(context);
            if (TextUtils.isEmpty(identity)) {
                identity = "unknown-wifi";
            }
        } else if (NetworkUtil.isMobileConnected(context)) {
            identity = NetworkUtil.getIspName(context);
            if (TextUtils.isEmpty(identity)) {
                identity = "unknown-mobile";
            }
        } else {
            identity = "unknown-identity";
        }
        return identity;
    }

    /**
     * 网络变化广播监听器
     */
    public static class HttpDnsNetworkChangeReceiver extends BroadcastReceiver {
        private final WeakReference<DnsResolverImpl> resolverRef;

        HttpDnsNetworkChangeReceiver(DnsResolverImpl resolver) {
            resolverRef = new WeakReference<>(resolver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DnsResolverImpl resolver = resolverRef.get();
            // A cleared reference means the resolver was already collected, so the broadcast is
            // ignored.
            if (resolver == null) {
                return;
            }
            // Only a connected state is forwarded, with the identity recomputed for the new
            // network; a loss of connectivity is not reported to the library.
            if (NetworkUtil.isNetworkConnected(context)) {
                resolver.httpDnsResolver.onNetworkChanged(getNetworkIdentity(context));
            }
        }
    }

    /**
     * Builds one IpEntity per ResolvedIP, in list order, copying ip, host, resolver, rtt and
     * expiry.
     */
    static ClientTaskDetail.HttpDnsResolvePackage.IpEntity[] toIpEntities(List<ResolvedIP> ips,
                                          com.kuaishou.godzilla.httpdns.ResolveConfig config) {
        ClientTaskDetail.HttpDnsResolvePackage.IpEntity[] ipEntities =
                new ClientTaskDetail.HttpDnsResolvePackage.IpEntity[ips.size()];
        for (int i = 0; i < ips.size() && i < ipEntities.length; i++) {
            ipEntities[i] = new ClientTaskDetail.HttpDnsResolvePackage.IpEntity();
            ipEntities[i].ip = ips.get(i).mIP;
            ipEntities[i].host = ips.get(i).mHost;
            ipEntities[i].resolver = ips.get(i).mResolver;
            ipEntities[i].rtt = ips.get(i).mRtt;
            ipEntities[i].expireDate = ips.get(i).mExpiredDate;

            // Checks ip, then host, then resolver. The first null found is replaced by an empty
            // string, and an exception naming the field and the config is posted through
            // Bugly.postCatchedException rather than thrown.
            NullPointerException e = null;
            if (ipEntities[i].ip == null) {
                e = new NullPointerException("ip is null, " + config.toString());
                ipEntities[i].ip = "";
            } else if (ipEntities[i].host == null) {
                e = new NullPointerException("host is null" + config.toString());
                ipEntities[i].host = "";
            } else if (ipEntities[i].resolver == null) {
                e = new NullPointerException("resolver is null" + config.toString());
                ipEntities[i].resolver = "";
            }
            if (e != null) {
                Bugly.postCatchedException(e);
            }
        }
        return ipEntities;
    }
}
