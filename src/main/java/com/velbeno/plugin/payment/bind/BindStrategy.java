/*
 * Common contract for the payment account bind flows, each returning a stream of PaymentOrder
 * results.
 */
package com.velbeno.plugin.payment.bind;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager.PaymentOrder;

import io.reactivex.Observable;

public abstract class BindStrategy {
    public abstract Observable<PaymentOrder> bind(GifshowActivity gifshowActivity, String s);
}
