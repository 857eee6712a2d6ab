/*
 * Stateless flatMap step that sends a prepay parameter map to the pay service's Alipay prepay call
 * and passes each reply through a new ResponseMapper. The single INSTANCE is shared by every
 * chain.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;

import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final class AlipayPrepayMapper implements Function {
    static final Function INSTANCE = new AlipayPrepayMapper();

    private AlipayPrepayMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return GifshowApplication.getPayService().alipayPrepayPay((Map) obj).map(new ResponseMapper());
    }
}
