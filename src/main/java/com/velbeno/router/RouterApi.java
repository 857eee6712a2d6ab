package com.velbeno.router;

import com.velbeno.router.model.Host;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

public interface RouterApi {

  // Router
  void updateConfig(RouterConfig routerConfig);

  // Route
  Host getHost(RouteType type);

  /**
   * serviceUrl may be null; RouterImpl then uses the route default when nothing is stored.
   */
  Host getHost(RouteType type, HttpUrl serviceUrl);

  int getHostCount(RouteType type);

  void setHost(RouteType type, Host host);

  /**
   * Moves the route on from a host that failed.
   */
  void switchHost(RouteType type, Host host);

  /**
   * How many times a failed request of this route is worth sending again: once per other host.
   */
  int getRetryTimes(RouteType type);

  boolean isRouteCached(RouteType type);

  boolean isRouteOverridden(RouteType type);

  /**
   * overrideHost is used only when no stored factory exists and SSL is not ready.
   */
  SSLSocketFactory getSslSocketFactory(RouteType type, String overrideHost);

  HostnameVerifier getHostnameVerifier(RouteType type);
}
