/*
 * Reports push clicks and arrivals and binds the Android push token. The two ack calls return a
 * raw ApiResponse whose payload type is left open. registerPushToken parses its reply directly
 * into PushRegisterResponse, without the ApiResponse wrapper.
 */
package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.push.model.PushRegisterResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The rawtypes suppression covers the unparameterized ApiResponse returned by the two ack methods.
 */
@SuppressWarnings("rawtypes")
public interface KwaiPushApiService {

    // 上报push点击
    @FormUrlEncoded
    @POST("/rest/infra/push/ack/gz/click")
    Observable<ApiResponse> onPushClicked(@Field("push_back") String pushback);

    // 上报push到达
    @FormUrlEncoded
    @POST("/rest/infra/push/ack/gz/arrive")
    Observable<ApiResponse> onPushArrived(@Field("push_back") String pushback);

    // 注册push token
    @FormUrlEncoded
    @POST("/rest/infra/push/token/gz/bind/android")
    Observable<PushRegisterResponse> registerPushToken(@Field("push_env") String pushEnv, @Field("provider") String provider, @Field("provider_token") String providerToken);
}
