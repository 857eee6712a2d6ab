/*
 * Turns the parameter map that fetchOrderInfo emits into the pay service's fans-top Alipay prepay
 * request, mapped through ResponseMapper. AlipayPrepayHandler uses the one shared INSTANCE in its
 * flatMap.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final
class AlipayFansPrepayMapper
implements Function
{
    static final Function INSTANCE = new AlipayFansPrepayMapper();
    
    private AlipayFansPrepayMapper()
    {
    }
    
    @Override
    public final Object apply(Object obj)
    {
        Map params = (Map)obj;
        return GifshowApplication.getPayService().alipayFansPrepay(params).map(new ResponseMapper<>());
    }
}
