/*
 * Route named "ulog", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class UlogRoute extends RouteStrategy {
  public UlogRoute() {
    super("ulog", false);
  }
}
