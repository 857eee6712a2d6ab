/*
 * Builds the table that maps each service type to candidate suppliers of its implementation.
 * doRegister calls register once per pair, and register appends a Mapping to the list kept under
 * that type in the static sMappings map. getConfig runs doRegister and returns that same map.
 * ImplRegistry calls getConfig by class and method name through reflection, then sorts each list
 * by priority and keeps one supplier per type. Every registration here passes priority 1, and
 * ImplRegistry treats priority as the lowest SDK level needed, so each mapping qualifies on any
 * device.
 */
package com.velbeno.utility.impl;

import android.support.annotation.Keep;

import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.account.kwaitoken.KwaiTokenPluginImpl;
import com.velbeno.gifshow.detail.LongVideoProgressCache;
import com.velbeno.gifshow.detail.LongVideoProgressCacheFactory;
import com.velbeno.gifshow.factory.DnsResolverProvider;
import com.velbeno.gifshow.factory.VideoProxyProvider;
import com.velbeno.gifshow.init.AppInitCallback;
import com.velbeno.gifshow.init.InitModuleManagerFactory;
import com.velbeno.gifshow.retrofit.service.CommonUploadService;
import com.velbeno.gifshow.retrofit.service.KwaiApiService;
import com.velbeno.gifshow.retrofit.service.KwaiHttpsService;
import com.velbeno.gifshow.retrofit.service.KwaiPayCheckService;
import com.velbeno.gifshow.retrofit.service.KwaiPayService;
import com.velbeno.gifshow.retrofit.service.KwaiPushApiService;
import com.velbeno.gifshow.service.ApiServiceProvider;
import com.velbeno.gifshow.service.HttpsServiceProvider;
import com.velbeno.gifshow.service.PayCheckServiceProvider;
import com.velbeno.gifshow.service.PayServiceProvider;
import com.velbeno.gifshow.service.PushServiceProvider;
import com.velbeno.gifshow.service.UploadServiceProvider;
import com.velbeno.httpdns.DnsResolver;
import com.velbeno.plugin.kwaitoken.KwaiTokenPlugin;
/* Imports of the implementations not in the build yet (see doRegister):
import com.velbeno.gifshow.factory.RouterProvider;
import com.velbeno.gifshow.log.ShowReporterListener;
import com.velbeno.router.RouterApi;
*/
import com.velbeno.utility.impl.ImplRegistry.Mapping;
import com.velbeno.video.proxy.HttpProxyCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept through code shrinking because the only shown caller reaches getConfig through a name
 * string and reflection, not a direct reference.
 */
@Keep
public class ImplConfig {

  public static final String IMPL_INVOKER_ID = "IMPL_REG";

  /**
   * Each call runs doRegister again, so a second call appends another copy of every mapping to the
   * lists already in sMappings. ImplRegistry calls it from init while holding its lock.
   */
  public static Map<Class, List<Mapping>> getConfig() {
    doRegister();
    return sMappings;
  }

  /**
   * Order matters here. When a type is registered more than once at equal priority, ImplRegistry
   * picks the first registration, because its sort keeps ties in insertion order.
   */
  public static void doRegister() {
    // plugin
    register(com.velbeno.gifshow.plugin.impl.map.MapPlugin.class, new com.velbeno.plugin.google.map.util.MapPluginImpl(), 1);

    /* Another version of the crash SDK's wiring: in this one the handlers are singletons
       (getInstance), so these registrations have nothing to supply.
    //Breakpad
    register(com.kwai.breakpad.AnrHandler.class, new com.kwai.breakpad.AnrHandlerImpl(), 1);
    register(com.kwai.breakpad.BreakpadListener.class, new com.kwai.breakpad.BreakpadListenerImpl(), 1);
    register(com.kwai.breakpad.BreakpadStats.class, new com.kwai.breakpad.BreakpadStatsImpl(), 1);
    register(com.kwai.breakpad.NativeCrashHandler.class, new com.kwai.breakpad.NativeCrashHandlerImpl(), 1);

    */
    /* Not in the build yet (as above).



    register(ShowReporterListener.class, new com.velbeno.gifshow.log.LogSinkImpl(), 1);
    */
    // Registrations whose interface and implementation are in the build.
    register(com.velbeno.gifshow.game.detail.GameLiveRouter.class, new com.velbeno.gifshow.game.detail.GameLiveRouterFactory(), 1);
    // This is a second supplier for HomeTabHost at the same priority 1. After ImplRegistry's
    // stable sort, the HomeTabHostFactory line above stays first, so it is the one selected while
    // both stay at 1.
    register(com.velbeno.gifshow.homepage.HomeTabHost.class, new com.velbeno.gifshow.homepage.HomeTabHostFactory(), 1);
    register(com.velbeno.gifshow.homepage.HomeTabHost.class, new com.velbeno.gifshow.homepage.follow.HomeFollowTabHostFragmentFactory(), 1);
    register(com.velbeno.gifshow.login.LoginLauncher.class, new com.velbeno.gifshow.login.LoginLauncherProvider(), 1);
    register(com.velbeno.gifshow.login.activity.BindPhoneRouter.class, new com.velbeno.gifshow.login.activity.BindPhoneRouterFactory(), 1);
    register(com.velbeno.gifshow.login.activity.ChangePhoneRouter.class, new com.velbeno.gifshow.login.activity.ChangePhoneRouterFactory(), 1);
    register(com.velbeno.gifshow.login.activity.ChangePhoneVerifyRouter.class, new com.velbeno.gifshow.login.activity.ChangePhoneVerifyRouterFactory(), 1);
    register(com.velbeno.gifshow.login.activity.VerifyPhoneRouter.class, new com.velbeno.gifshow.login.activity.VerifyPhoneRouterFactory(), 1);
    register(com.velbeno.gifshow.settings.live.LiveNotifySettingsRouteBuilder.class, new com.velbeno.gifshow.settings.live.LiveNotifySettingsRouteFactory(), 1);
    register(com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin.class, new com.velbeno.gifshow.game.detail.GameDetailPluginFactory(), 1);
    register(com.velbeno.gifshow.plugin.impl.login.LoginPlugin.class, new com.velbeno.gifshow.login.LoginPluginProvider(), 1);
    register(com.velbeno.gifshow.plugin.impl.message.MessagePlugin.class, new com.velbeno.gifshow.message.MessagePluginFactory(), 1);
    register(com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin.class, new com.velbeno.gifshow.profile.ProfilePluginFactory(), 1);
    register(com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin.class, new com.velbeno.plugin.authorize.AuthorizePluginFactory(), 1);
    register(com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin.class, new com.velbeno.plugin.payment.PaymentPluginFactory(), 1);
    register(com.velbeno.gifshow.plugin.impl.search.SearchPlugin.class, new com.velbeno.plugin.search.SearchPluginFactory(), 1);
    register(com.velbeno.gifshow.LaunchMonitor.class, new com.velbeno.gifshow.LaunchMonitorFactory(), 1);
    register(KwaiTokenPlugin.class, new KwaiTokenPluginImpl(), 1);
    register(LongVideoProgressCache.class, new LongVideoProgressCacheFactory(), 1);
    // Shared INSTANCE objects and newly built factories are handled alike. ImplRegistry only calls
    // get() on them: once per type for getInstance, and on every createInstance call.
    register(DnsResolver.class, DnsResolverProvider.INSTANCE, 1);
    register(HttpProxyCache.class, VideoProxyProvider.INSTANCE, 1);
    register(KwaiApiService.class, ApiServiceProvider.INSTANCE, 1);
    register(KwaiHttpsService.class, HttpsServiceProvider.INSTANCE, 1);
    register(KwaiPayService.class, PayServiceProvider.INSTANCE, 1);
    register(KwaiPayCheckService.class, PayCheckServiceProvider.INSTANCE, 1);
    register(KwaiPushApiService.class, PushServiceProvider.INSTANCE, 1);
    register(CommonUploadService.class, UploadServiceProvider.INSTANCE, 1);
    register(AppInitCallback.class, new InitModuleManagerFactory(), 1);
    register(com.velbeno.gifshow.util.ServiceAdapter.class, new com.velbeno.gifshow.util.ServiceAdapterImpl(), 1);
    // Registrations whose interface and implementation are in the build.
    register(com.velbeno.gifshow.plugin.impl.live.LivePlugin.class, new com.velbeno.plugin.live.LivePluginProvider(), 1);
    register(com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin.class, new com.kwai.livepartner.LivepartnerPluginFactory(), 1);
    register(com.velbeno.gifshow.util.log.LeaveApplicationTracker.class, new com.velbeno.gifshow.util.log.LeaveApplicationTrackerFactory(), 1);
    register(com.velbeno.gifshow.util.DeviceInfoCollector.class, new com.velbeno.gifshow.util.DeviceInfoCollectorProvider(), 1);
    // Written with fully qualified names because the imports for RouterProvider and RouterApi sit
    // inside the comment block above.
    register(com.velbeno.router.RouterApi.class, com.velbeno.gifshow.factory.RouterProvider.INSTANCE, 1);

  }

  /**
   * The generic bound makes the compiler reject a supplier whose product is not a T. Priority is
   * not checked here; ImplRegistry reads it later as a minimum SDK level.
   */
  public static <T> void register(Class<T> type, Supplier<? extends T> factory, int priority) {
    Mapping mapping = new Mapping(type, factory, priority);
    List<Mapping> mappings = sMappings.get(mapping.type);
    // A type's list is created on its first registration, and duplicate registrations are kept
    // rather than merged.
    if (mappings == null) {
      mappings = new ArrayList<Mapping>();
      sMappings.put(mapping.type, mappings);
    }
    // Appending keeps registration order, which decides ties between equal priorities.
    mappings.add(mapping);
  }

  /**
   * A plain HashMap with no locking of its own. It is created during class initialization, so it
   * exists before doRegister first runs even though it is declared last. The shown caller only
   * reads it while holding its own lock.
   */
  private static final Map<Class, List<Mapping>> sMappings = new HashMap<Class, List<Mapping>>();
}
