/*
 * Route named "upload", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class UploadRoute extends RouteStrategy {
  public UploadRoute() {
    super("upload", false);
  }
}
