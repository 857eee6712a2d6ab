/*
 * Route named "gzone", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class GameZoneRoute extends RouteStrategy {
  public GameZoneRoute() {
    super("gzone", false);
  }
}
