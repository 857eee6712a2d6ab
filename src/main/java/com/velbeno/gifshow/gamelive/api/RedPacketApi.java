/*
 * Declares the red packet Retrofit calls, both form-encoded POSTs returning Observables of
 * ApiResponse: one posts a redPackId to luckiestDraw, the other posts liveStreamId, redPackId and
 * grabToken to grab. With no leading slash, Retrofit resolves these paths relative to the base
 * URL.
 */
package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.gamelive.api.response.RedPacketLuckResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RedPacketApi {
    @POST("rest/gzone/redPack/luckiestDraw")
    @FormUrlEncoded
    Observable<ApiResponse<RedPacketLuckResponse>> drawLuckiest(@Field("redPackId") String redPackId);

    @POST("rest/gzone/redPack/grab")
    @FormUrlEncoded
    Observable<ApiResponse<GrabRedPacketResponse>> grabRedPacket(@Field("liveStreamId") String liveStreamId, @Field("redPackId") String redPackId, @Field("grabToken") String grabToken);
}
