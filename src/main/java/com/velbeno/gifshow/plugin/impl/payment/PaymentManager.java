/*
 * Declares a wallet and payment manager: lifecycle calls, wallet fetches and order requests
 * returned as RxJava Observables, WalletCallback listeners, and balance and coin readers as longs.
 * PaymentOrder is the plain result an order request emits, a code plus a message.
 */
package com.velbeno.gifshow.plugin.impl.payment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.response.WalletResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface PaymentManager {

  final class PaymentOrder {

    public static PaymentOrder ofMessage(String message) {
      PaymentOrder order = new PaymentOrder();
      // Sets code 511 with the caller's message; ofDefault instead uses code 1 and an empty
      // message, so callers tell the two apart by code.
      order.code = 511;
      order.message = message;
      return order;
    }

    public static PaymentOrder ofDefault() {
      PaymentOrder order = new PaymentOrder();
      order.code = 1;
      order.message = "";
      return order;
    }

    public int code;
    public String message;
  }

  void init();

  void refresh();

  void updateWallet(WalletResponse response);

  void pause();

  void resume();

  void release();

  Observable<WalletResponse> fetchWallet();

  Observable<PaymentOrder> requestOrder(String orderTradeNo, GifshowActivity activity, String onlyPayProvider);

  void startPay();

  void addWalletListener(WalletCallback listener);

  void removeWalletListener(WalletCallback listener);

  boolean isEnabled();

  long getBalance();

  long getCoins();

  long getFrozenCoins();

  /** The current wallet's alerts were shown to the user. */
  void acknowledgeWallet();

  /** Drops the cached wallet so the next one fetched replaces it. */
  void reset();

  /** The payload encrypted with the pay keys, as request params. */
  Observable<Map<String, String>> request(@android.support.annotation.NonNull String payload);

  /**
   * Like request, takes a non-null string and emits a string map; fetchOrderInfo keys on the trade
   * number that requestOrder also takes.
   */
  Observable<Map<String, String>> fetchPayInfo(@android.support.annotation.NonNull String payEncryptedParams);

  Observable<Map<String, String>> fetchOrderInfo(@android.support.annotation.NonNull String orderTradeNo);
}
