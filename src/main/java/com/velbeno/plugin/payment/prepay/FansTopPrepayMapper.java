/*
 * Stateless flatMap step for fans-top orders. It sends the parameter map to the pay service's
 * WeChat fans prepay call and maps the reply through ResponseMapper, and callers reuse the single
 * INSTANCE.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;

import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final class FansTopPrepayMapper implements Function {
    static final Function INSTANCE = new FansTopPrepayMapper();

    private FansTopPrepayMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return GifshowApplication.getPayService().wechatFansPrepay((Map) obj).map(new ResponseMapper());
    }
}
