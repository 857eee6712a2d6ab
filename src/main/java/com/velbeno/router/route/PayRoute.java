/*
 * Route named "pay", which starts with HTTPS (second argument true).
 */
package com.velbeno.router.route;

public final class PayRoute extends RouteStrategy {
  public PayRoute() {
    super("pay", true);
  }
}
