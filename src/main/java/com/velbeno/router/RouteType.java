/*
 * Enumerates the routes, each bound to a single RouteStrategy instance created with the enum, so
 * every caller of a route shares that strategy's host state. Lookup by name goes through the
 * strategy's name.
 */
package com.velbeno.router;

import com.velbeno.router.route.ApiRoute;
import com.velbeno.router.route.CourseRoute;
import com.velbeno.router.route.GameZoneRoute;
import com.velbeno.router.route.HttpsRoute;
import com.velbeno.router.route.LiveHttpsRoute;
import com.velbeno.router.route.LiveRoute;
import com.velbeno.router.route.PayCheckRoute;
import com.velbeno.router.route.PayRoute;
import com.velbeno.router.route.PushRoute;
import com.velbeno.router.route.RedPacketRoute;
import com.velbeno.router.route.RouteStrategy;
import com.velbeno.router.route.UlogRoute;
import com.velbeno.router.route.UploadRoute;

public enum RouteType {
  API(new ApiRoute()),
  UPLOAD(new UploadRoute()),
  ULOG(new UlogRoute()),
  HTTPS(new HttpsRoute()),
  PAY(new PayRoute()),
  PAY_CHECK(new PayCheckRoute()),
  PUSH(new PushRoute()),
  LIVE(new LiveRoute()),
  LIVE_HTTPS(new LiveHttpsRoute()),
  COURSE(new CourseRoute()),
  GAME_ZONE(new GameZoneRoute()),
  RED_PACKET(new RedPacketRoute());

  private final RouteStrategy mImpl;

  RouteType(RouteStrategy strategy) {
    mImpl = strategy;
  }

  public final RouteStrategy getImpl() {
    return mImpl;
  }

  /**
   * Linear search over all constants by strategy name. It returns the first match, or null when no
   * route has that name; runSpeedTests uses the null to skip unknown names.
   */
  public static RouteType nameOf(String name) {
    for (RouteType e : values()) {
      if (e.getImpl().name.equals(name)) {
        return e;
      }
    }
    return null;
  }

}
