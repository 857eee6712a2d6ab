package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.push.model.PushRegisterResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * The two ack calls return raw ApiResponse, which is why the suppression is needed.
 * registerPushToken returns PushRegisterResponse directly, not wrapped in ApiResponse.
 */
@SuppressWarnings("rawtypes")
public interface KwaiPushApiService {

    // 上报push点击
    @e
    @o(a = "/rest/infra/push/ack/gz/click")
    l<ApiResponse> onPushClicked(@c(a = "push_back") String pushback);

    // 上报push到达
    @e
    @o(a = "/rest/infra/push/ack/gz/arrive")
    l<ApiResponse> onPushArrived(@c(a = "push_back") String pushback);

    // 注册push token
    @e
    @o(a = "/rest/infra/push/token/gz/bind/android")
    l<PushRegisterResponse> registerPushToken(@c(a = "push_env") String pushEnv, @c(a = "provider") String provider, @c(a = "provider_token") String providerToken);
}
