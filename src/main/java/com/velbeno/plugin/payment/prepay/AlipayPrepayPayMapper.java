/*
 * Stateless flatMap step that casts its input to a Map, issues the pay service's Alipay prepay
 * request with it, and maps the reply through ResponseMapper. Callers reuse the shared INSTANCE.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;

import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final class AlipayPrepayPayMapper implements Function {
    static final Function INSTANCE = new AlipayPrepayPayMapper();

    private AlipayPrepayPayMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return GifshowApplication.getPayService().alipayPrepayPay((Map) obj).map(new ResponseMapper());
    }
}
