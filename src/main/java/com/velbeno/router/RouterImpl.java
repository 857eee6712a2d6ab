/*
 * Chooses hosts for each RouteType. The RouteStore is asked first; otherwise each route's
 * RouteStrategy supplies hosts built from the bundled idc and ssl_list raw resources, merged with
 * the latest RouterConfig. Raw resources and the router preferences load lazily on first need, and
 * strategies save their state to those preferences after each change made here. Routes named in
 * the config's speed test order are not configured directly but handed to SpeedTester. The tests
 * rerun when a connectivity broadcast shows a new network key.
 */
package com.velbeno.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.kuaishou.godzilla.idc.SpeedTester;
import com.velbeno.router.model.Host;
import com.velbeno.router.model.Hosts;
import com.velbeno.router.model.SSLHosts;
import com.velbeno.router.speedtest.SpeedTestCallback;
import com.velbeno.router.speedtest.SpeedTestManager;
import com.velbeno.router.store.RouteStore;
import com.velbeno.router.store.SslSocketFactories;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.prefs.PreferencesWrapper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

final public class RouterImpl implements RouterApi {

  private final Context context;
  private final RouteStore routeStore;
  private RouterConfig config;
  private SSLHosts sslHosts;
  private Hosts hosts;
  private PreferencesWrapper store;
  private final SpeedTestManager speedTestManager;
  private boolean initialized;

  /**
   * Network key at the last speed test run; the receiver skips broadcasts that report the same
   * key.
   */
  private String networkKey;
  private final NetworkChangeReceiver networkReceiver;

  public RouterImpl(Context applicationContext, RouteStore routeStore,
      SpeedTestListener speedTestListener,
      SpeedTestService speedTestService) {
    this.context = applicationContext;
    this.routeStore = routeStore;
    speedTestManager = new SpeedTestManager(speedTestListener, speedTestService);
    initialized = false;
    networkReceiver = new NetworkChangeReceiver(this);
    // Registered for connectivity changes for the router's lifetime. The receiver holds the router
    // weakly, so the router can still be collected and unregistered in finalize.
    context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /**
   * Loads the raw host and SSL lists and opens the router preferences once, using a non-null hosts
   * as the done marker. Routes with nothing stored get hosts from the raw resources alone, since
   * no config is passed.
   */
  private synchronized void ensureInitialized() {
    if (hosts != null) {
      return;
    }

    hosts = loadHosts(context);
    sslHosts = loadSslHosts(context);
    // The store must be open before the loop, because applyRouteConfig saves into it.
    store = PreferencesWrapper.open(context, "router");
    for (RouteType type : RouteType.values()) {
      if (!type.getImpl().isStored(store)) {
        applyRouteConfig(type, null);
      }
    }
  }

  @Override
  public final void updateConfig(RouterConfig newConfig) {
    ThreadUtils.checkNotNull(newConfig, "Config should not be null.");
    // An unchanged config is ignored, so repeated updates do not restart speed tests.
    if (newConfig.equals(config)) {
      return;
    }

    ensureInitialized();
    config = newConfig;

    // Routes missing from the speed test list get the new hosts now; listed routes are left to the
    // speed tests started below.
    for (RouteType type : RouteType.values()) {
      if (newConfig.mSpeedTestTypeAndOrder == null
          || !newConfig.mSpeedTestTypeAndOrder.contains(type.getImpl().name)) {
        applyRouteConfig(type, newConfig);
      }
    }

    runSpeedTests();
  }

  /**
   * 对配置中需要测速的每种路由, SpeedTestManager保存当前配置, 并把候选host交给SpeedTester测速,
   * 结果由SpeedTestCallback处理.
   */
  private void runSpeedTests() {
    // Without a config or speed test list this does nothing, and networkKey stays unchanged.
    if (config != null && config.mSpeedTestTypeAndOrder != null) {
      for (String typeName : config.mSpeedTestTypeAndOrder) {
        RouteType type = RouteType.nameOf(typeName);
        if (type != null) {
          Pair<List<Host>, List<String>> targets = buildHostLists(type, hosts, sslHosts, config);
          // A route with no usable hosts is not tested.
          if (targets.first != null && targets.first.size() != 0) {
            List<String> ips = new ArrayList<>();
            for (Host host : targets.first) {
              ips.add(host.mHost);
            }
            SpeedTester.HostArgs args =
                new SpeedTester.HostArgs(typeName, type.getImpl().https, ips, config.mGoodIdcThresholdMs,
                    config.mTestSpeedTimeoutMs);
            // The SSL hosts and config are stored on the shared manager before each test starts.
            speedTestManager.sslHosts = sslHosts;
            speedTestManager.config = config;
            if (speedTestManager.config != null) {
              SpeedTester tester = speedTestManager.speedTester;
              SpeedTestCallback callback = new SpeedTestCallback(speedTestManager);
              if (args.hosts != null && !args.hosts.isEmpty()) {
                tester.nativeTestSpeed(tester.nativeContext, args, callback);
              }
            }
          }
        }
      }
      // Recorded after the tests are started, so the next broadcast from the same network is
      // skipped.
      networkKey = NetworkUtil.getNetworkKey(context);
    }
  }

  /**
   * Replaces the route's hosts and HTTPS URL list with freshly merged ones and persists them; a
   * null config uses only raw resources.
   */
  private void applyRouteConfig(RouteType type, RouterConfig config) {
    Pair<List<Host>, List<String>> fallback = buildHostLists(type, hosts, sslHosts, config);
    type.getImpl().setHosts(fallback.first, fallback.second);
    type.getImpl().saveTo(store);
  }

  @Override
  public final Host getHost(RouteType type) {
    return getHost(type, null);
  }

  @Override
  public final Host getHost(RouteType type, HttpUrl url) {
    // A store host with an empty name counts as missing and falls back to the route's default
    // host; only that fallback needs the raw resources loaded.
    Host r = routeStore.getHost(type, url);

    if (r == null || TextUtils.isEmpty(r.mHost)) {
      ensureInitialized();
      r = type.getImpl().getDefaultHost();
    }

    return r;
  }

  @Override
  public final int getHostCount(RouteType type) {
    ensureInitialized();
    return type.getImpl().getHostCount();
  }

  @Override
  public final void setHost(RouteType type, Host host) {
    ensureInitialized();
    type.getImpl().setHost(host);
    type.getImpl().saveTo(store);
  }

  @Override
  public final void switchHost(RouteType type, Host host) {
    ensureInitialized();
    type.getImpl().switchHost(host);
    type.getImpl().saveTo(store);
  }

  @Override
  public final int getRetryTimes(RouteType type) {
    ensureInitialized();
    // One retry per host beyond the first: 3 hosts give 2, and 0 or 1 host gives 0.
    return Math.max(type.getImpl().getHostCount() - 1, 0);
  }

  @Override
  public final boolean isRouteCached(RouteType type) {
    return routeStore.shouldUseHttps(type);
  }

  @Override
  public final boolean isRouteOverridden(RouteType type) {
    return routeStore.shouldReplaceHost(type);
  }

  @Override
  public final SSLSocketFactory getSslSocketFactory(RouteType type, String overrideHost) {
    // The order is a store factory, else the standard factory when the store asks for it, else the
    // route's own factory for the given host.
    SSLSocketFactory r = routeStore.getSslSocketFactory(type);
    if (r == null) {
      if (routeStore.useStandardSsl()) {
        r = SslSocketFactories.getFactory();
      } else {
        ensureInitialized();
        r = type.getImpl().getSslSocketFactory(overrideHost);
      }
    }
    return r;
  }

  @Override
  public final HostnameVerifier getHostnameVerifier(RouteType type) {
    return routeStore.getHostnameVerifier(type);
  }

  /**
   * Reads the bundled idc JSON into Hosts and runs its parse step. A null result is returned as
   * is, and any failure becomes a RuntimeException.
   */
  private static Hosts loadHosts(Context context) {
    Hosts hosts;
    InputStream in = null;

    final Gson gson = new Gson();
    try {
      in = context.getResources().openRawResource(com.kwai.android.gzone.R.raw.idc);
      hosts = gson.fromJson(new InputStreamReader(in), Hosts.class);
      if (hosts != null) {
        hosts.parse();
      }
    } catch (Exception e) {
      throw new RuntimeException("load host list from raw error.", e);
    } finally {
      FileUtils.closeQuietly(in);
    }
    return hosts;
  }

  /**
   * Same as loadHosts for the ssl_list resource, without a parse step.
   */
  private static SSLHosts loadSslHosts(Context context) {
    SSLHosts hosts;
    InputStream in = null;

    final Gson gson = new Gson();
    try {
      in = context.getResources().openRawResource(com.kwai.android.gzone.R.raw.ssl_list);
      hosts = gson.fromJson(new InputStreamReader(in), SSLHosts.class);
    } catch (Exception e) {
      throw new RuntimeException("load ssl list from raw error.", e);
    } finally {
      FileUtils.closeQuietly(in);
    }
    return hosts;
  }

  @Override
  protected final void finalize() throws Throwable {
    // Unregistering throws if the receiver is not registered; that is ignored so finalization
    // still completes.
    try {
      context.unregisterReceiver(networkReceiver);
    } catch (Exception ignored) {
    }
    super.finalize();
  }

  /**
   * Merges a route's hosts and HTTPS URLs. The route's idc hosts come first, then its full list,
   * each host added once; with serverIdcOnly the full list is added only if the idc list is empty.
   * For example, idc [A,B] and all [B,C] give [A,B,C], or [A,B] with serverIdcOnly, which gives
   * [B,C] if idc is empty.
   */
  private static Pair<List<Host>, List<String>> buildHostLists(RouteType type, Hosts hosts,
      SSLHosts sslHosts, RouterConfig config) {
    List<Host> all = new ArrayList<>();
    List<Host> idc = new ArrayList<>();
    type.getImpl().collectHosts(all, idc, hosts, config);

    boolean serverIdcOnly = config != null && config.mServerIdcOnly;

    // 这里需要防重复, 从src或者config都可能有重复
    List<Host> hostList = new ArrayList<>();
    for (Host h : idc) {
      if (!hostList.contains(h)) {
        hostList.add(h);
      }
    }

    if (!serverIdcOnly || hostList.isEmpty()) {
      for (Host h : all) {
        if (!hostList.contains(h)) {
          hostList.add(h);
        }
      }
    }

    // Config URLs come before the raw ones, with duplicates dropped; a non-null config must carry
    // mSslHosts.
    List<String> ssl = config == null ?
        Collections.<String>emptyList() : config.mSslHosts.mHttpsUrls;
    List<String> urlList = new ArrayList<>();
    for (String u : ssl) {
      if (!urlList.contains(u)) {
        urlList.add(u);
      }
    }

    for (String u : sslHosts.mHttpsUrls) {
      if (!urlList.contains(u)) {
        urlList.add(u);
      }
    }

    // Empty entries are removed only after deduplication.
    return new Pair<>(filterEmptyHosts(hostList), filterEmptyUrls(urlList));
  }

  /**
   * Keeps non-empty strings in order; null entries are dropped too.
   */
  private static List<String> filterEmptyUrls(List<String> list) {
    List<String> filledUrl = new ArrayList<>();

    if (!list.isEmpty()) {
      for (String entry : list) {
        if (!TextUtils.isEmpty(entry)) {
          filledUrl.add(entry);
        }
      }
    }
    return filledUrl;
  }

  /**
   * Drops hosts whose name is null or empty.
   */
  private static List<Host> filterEmptyHosts(List<Host> list) {
    List<Host> hosts = new ArrayList<>();
    if (!list.isEmpty()) {
      for (Host entry : list) {
        if (!TextUtils.isEmpty(entry.mHost)) {
          hosts.add(entry);
        }
      }
    }
    return hosts;
  }

  public static class NetworkChangeReceiver extends BroadcastReceiver {
    private final WeakReference<RouterImpl> routerRef;

    NetworkChangeReceiver(RouterImpl router) {
      routerRef = new WeakReference<>(router);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      RouterImpl router = routerRef.get();
      if (router == null) {
        return;
      }
      // A broadcast for the network already tested is ignored.
      if (TextUtils.equals(NetworkUtil.getNetworkKey(context), router.networkKey)) {
        return;
      }

      // Tests rerun only while connected. A disconnect leaves networkKey unchanged, so returning
      // to the tested network does not rerun them.
      if (NetworkUtil.isNetworkConnected(context)) {
        router.runSpeedTests();
      }
    }
  }
}
