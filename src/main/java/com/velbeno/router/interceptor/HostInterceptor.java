package com.velbeno.router.interceptor;

import android.text.TextUtils;

import com.google.common.base.Supplier;
import com.velbeno.router.RouteType;
import com.velbeno.router.RouterApi;
import com.velbeno.router.model.Host;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request of a route to the host the router picks for it. Requests are built against the
 * route's placeholder host (see RouteMockUrls); a request that fails on a host switches the route
 * to its next host.
 */
public final class HostInterceptor implements Interceptor {

  private static final String MOCK_HOST_SUFFIX = ".mock-host.com";

  private final Supplier<RouterApi> mRouter;

  public HostInterceptor(Supplier<RouterApi> router) {
    mRouter = router;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    HttpUrl url = request.url();
    String mockHost = url.host();
    if (!mockHost.endsWith(MOCK_HOST_SUFFIX)) {
      return chain.proceed(request);
    }
    RouteType type = RouteType.nameOf(mockHost.substring(0, mockHost.length() - MOCK_HOST_SUFFIX.length()));
    RouterApi router = mRouter.get();
    Host host = type == null ? null : router.getHost(type, url);
    if (host == null || TextUtils.isEmpty(host.mHost)) {
      throw new IOException("no host for " + mockHost);
    }

    // A host set by the store (test environment) says itself whether it takes HTTPS; otherwise the
    // route's current setting (its default unless set otherwise, e.g. for a plain server here).
    boolean https = router.isRouteOverridden(type) ? router.isRouteCached(type) : type.getImpl().mUseHttps;
    HttpUrl.Builder builder = url.newBuilder().scheme(https ? "https" : "http");
    int colon = host.mHost.lastIndexOf(':');
    if (colon > 0) {
      builder.host(host.mHost.substring(0, colon)).port(Integer.parseInt(host.mHost.substring(colon + 1)));
    } else {
      builder.host(host.mHost).port(https ? 443 : 80);
    }
    try {
      return chain.proceed(request.newBuilder().url(builder.build()).build());
    } catch (IOException e) {
      router.switchHost(type, host);
      throw e;
    }
  }
}
