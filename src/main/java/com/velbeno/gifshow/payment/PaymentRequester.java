package com.velbeno.gifshow.payment;

/**
 * Three pay overloads and payFansTop; each takes the PaymentResultListener as its last argument.
 */
public interface PaymentRequester {
    void payFansTop(String photoId, long followFen, long exploreFen, long nearbyFen, String trackingData, PaymentResultListener paymentResultListener);

    void pay(long first, long second, long third, PaymentResultListener paymentResultListener);

    void pay(long first, long second, PaymentResultListener paymentResultListener);

    void pay(long first, long second, String extra, PaymentResultListener paymentResultListener);
}
