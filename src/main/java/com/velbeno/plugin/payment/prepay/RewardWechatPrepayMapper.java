/*
 * Maps the parameter map that fetchOrderInfo emits to the pay service's WeChat reward prepay
 * request, passed through ResponseMapper. The private constructor leaves INSTANCE as the only
 * object.
 */
package com.velbeno.plugin.payment.prepay;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final
class RewardWechatPrepayMapper
implements Function
{
    static final Function INSTANCE = new RewardWechatPrepayMapper();
    
    private RewardWechatPrepayMapper()
    {
    }
    
    @Override
    public final Object apply(Object obj)
    {
        Map params = (Map)obj;
        return GifshowApplication.getPayService().rewardWechatPrepayPay(params).map(new ResponseMapper<>());
    }
}
