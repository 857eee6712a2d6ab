/*
 * Retry predicate for the pay key request: a failure is retried only while the device reports a
 * network connection, whatever the error.
 */
package com.velbeno.plugin.payment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Predicate;

final class PayRetryNetworkPredicate implements Predicate {
  static final Predicate instance = new PayRetryNetworkPredicate();

  private PayRetryNetworkPredicate() {}

  @Override
  public final boolean test(Object throwable) {
    return NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext());
  }
}
