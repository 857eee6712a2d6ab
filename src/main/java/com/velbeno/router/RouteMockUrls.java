package com.velbeno.router;

public abstract class RouteMockUrls {

  public static String buildMockUrl(RouteType type) {
    String host = type.getImpl().name + ".mock-host.com";
    return (type.getImpl().https ? "https://" : "http://") + host;
  }

}
