package com.velbeno.router.store;

import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

/**
 * Host settings that take precedence over the router's own lists (the test environment's hosts).
 * Null answers mean "no setting".
 */
public interface RouteStore {

  Host getHost(RouteType routeType, HttpUrl httpUrl);

  boolean shouldReplaceHost(RouteType routeType);

  boolean shouldUseHttps(RouteType routeType);

  SSLSocketFactory getSslSocketFactory(RouteType routeType);

  HostnameVerifier getHostnameVerifier(RouteType routeType);

  boolean useStandardSsl();
}
