/*
 * Error hook on the pay-check key request that calls the router's switchHost for PAY_CHECK with
 * the host currently returned for that route.
 */
package com.velbeno.plugin.payment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.router.RouteType;

import io.reactivex.functions.Consumer;

final class PayCheckRouteResetAction implements Consumer {
  static final Consumer instance = new PayCheckRouteResetAction();

  private PayCheckRouteResetAction() {}

  @Override
  public final void accept(Object throwable) {
    // Runs on every failure, before the retry predicate decides.
    GifshowApplication.getRouter().switchHost(RouteType.PAY_CHECK, GifshowApplication.getRouter().getHost(RouteType.PAY_CHECK));
  }
}
