/*
 * Route named "live", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class LiveRoute extends RouteStrategy {
  public LiveRoute() {
    super("live", false);
  }
}
