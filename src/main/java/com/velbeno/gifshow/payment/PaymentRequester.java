package com.velbeno.gifshow.payment;

/**
 * Four pay overloads; each takes the PaymentResultListener as its last argument.
 */
public interface PaymentRequester {
    void pay(long first, long second, long third, long fourth, String extra, PaymentResultListener paymentResultListener);

    void pay(long first, long second, long third, PaymentResultListener paymentResultListener);

    void pay(long first, long second, PaymentResultListener paymentResultListener);

    void pay(long first, long second, String extra, PaymentResultListener paymentResultListener);
}
