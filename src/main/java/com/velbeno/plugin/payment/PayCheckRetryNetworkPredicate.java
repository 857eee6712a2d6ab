/*
 * Retry predicate for the pay-check key request: a failure is retried only while the device
 * reports a network connection, whatever the error was.
 */
package com.velbeno.plugin.payment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Predicate;

final class PayCheckRetryNetworkPredicate implements Predicate {
  static final Predicate instance = new PayCheckRetryNetworkPredicate();

  private PayCheckRetryNetworkPredicate() {}

  @Override
  public final boolean test(Object throwable) {
    return NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext());
  }
}
