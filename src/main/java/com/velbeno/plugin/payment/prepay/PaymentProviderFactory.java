/*
 * Maps a pay provider to the PaymentRequester that serves it: ALIPAY gets an AlipayPrepayHandler
 * and WECHAT a WechatPaymentProvider, each bound to the given activity.
 */
package com.velbeno.plugin.payment.prepay;

import android.support.v4.app.FragmentActivity;

import com.velbeno.gifshow.model.response.PaymentConfigResponse;
import com.velbeno.gifshow.payment.PaymentRequester;

public final class PaymentProviderFactory {
    public static PaymentRequester createProvider(FragmentActivity activity, PaymentConfigResponse.PayProvider payProvider) {
        switch (payProvider) {
            case ALIPAY:
                return new AlipayPrepayHandler(activity);
            case WECHAT:
                return new WechatPaymentProvider(activity);
            default:
                // Any other provider value throws. A null provider fails earlier, at the switch,
                // with a NullPointerException.
                throw new IllegalArgumentException("no such pay");
        }
    }
}
