/*
 * Route named "live_https", which starts with HTTPS (second argument true).
 */
package com.velbeno.router.route;

public final class LiveHttpsRoute extends RouteStrategy {
  public LiveHttpsRoute() {
    super("live_https", true);
  }
}
