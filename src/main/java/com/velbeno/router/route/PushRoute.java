/*
 * Route named "push", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class PushRoute extends RouteStrategy {
  public PushRoute() {
    super("push", false);
  }
}
