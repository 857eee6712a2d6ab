/*
 * Route named "https", which starts with HTTPS (second argument true).
 */
package com.velbeno.router.route;

public final class HttpsRoute extends RouteStrategy {
  public HttpsRoute() {
    super("https", true);
  }
}
