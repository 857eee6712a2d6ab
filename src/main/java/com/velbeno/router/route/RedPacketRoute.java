/*
 * Route named "red_packet", which starts with HTTPS (second argument true).
 */
package com.velbeno.router.route;

public final class RedPacketRoute extends RouteStrategy {
  public RedPacketRoute() {
    super("red_packet", true);
  }
}
