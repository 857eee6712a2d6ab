/*
 * Stateless flatMap step for plain WeChat recharge. It sends the parameter map to the pay
 * service's WeChat prepay call and maps the reply through ResponseMapper, and callers share the
 * INSTANCE.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;

import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final class WechatPrepayMapper2 implements Function {
    static final Function INSTANCE = new WechatPrepayMapper2();

    private WechatPrepayMapper2() {
    }

    @Override
    public final Object apply(Object obj) {
        return GifshowApplication.getPayService().wechatPrepayPay((Map) obj).map(new ResponseMapper());
    }
}
