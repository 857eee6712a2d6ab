/*
 * Callbacks for one payment attempt: start, success with a WalletResponse, error with a Throwable,
 * or cancel, plus pay-type and cancellability queries.
 */
package com.velbeno.gifshow.payment;

import com.velbeno.gifshow.model.response.WalletResponse;

public interface PaymentResultListener {
    int getPayType();

    boolean isCancellable();

    void onPaymentCancel();

    void onPaymentError(String message, Throwable error);

    void onPaymentStart();

    void onPaymentSuccess(String message, WalletResponse walletResponse);
}
