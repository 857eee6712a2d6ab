/*
 * Route named "pay_check", which starts with HTTPS (second argument true).
 */
package com.velbeno.router.route;

public final class PayCheckRoute extends RouteStrategy {
  public PayCheckRoute() {
    super("pay_check", true);
  }
}
