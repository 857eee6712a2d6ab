/*
 * Route named "course", which starts without HTTPS (second argument false).
 */
package com.velbeno.router.route;

public final class CourseRoute extends RouteStrategy {
  public CourseRoute() {
    super("course", false);
  }
}
