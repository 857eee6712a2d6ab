/*
 * Route named "api", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class ApiRoute extends RouteStrategy {
  public ApiRoute() {
    super("api", false);
  }
}
