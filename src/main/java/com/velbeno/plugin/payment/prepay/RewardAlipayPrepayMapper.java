/*
 * Stateless flatMap step for rewards paid through Alipay. It sends the parameter map to the pay
 * service's reward prepay call and maps the reply through ResponseMapper, and callers share the
 * INSTANCE.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;

import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final class RewardAlipayPrepayMapper implements Function {
    static final Function INSTANCE = new RewardAlipayPrepayMapper();

    private RewardAlipayPrepayMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return GifshowApplication.getPayService().rewardAlipayPrepayPay((Map) obj).map(new ResponseMapper());
    }
}
