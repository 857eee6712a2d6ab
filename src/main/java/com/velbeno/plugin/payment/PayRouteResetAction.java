/*
 * Error hook on the pay key request that calls the router's switchHost for PAY with the host
 * currently returned for that route.
 */
package com.velbeno.plugin.payment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.router.RouteType;

import io.reactivex.functions.Consumer;

final class PayRouteResetAction implements Consumer {
  static final Consumer instance = new PayRouteResetAction();

  private PayRouteResetAction() {}

  @Override
  public final void accept(Object throwable) {
    GifshowApplication.getRouter().switchHost(RouteType.PAY, GifshowApplication.getRouter().getHost(RouteType.PAY));
  }
}
