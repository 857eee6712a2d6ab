/*
 * Declares the message-settings endpoints as Retrofit calls returning Observables of ApiResponse,
 * all POSTs and form-encoded except getConfigList, which sends no fields.
 */
package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.settings.live.model.LiveSettingsModel;
import com.velbeno.gifshow.settings.live.model.response.LiveConfigListResponse;
import com.velbeno.gifshow.settings.live.model.response.LiveConfigModifyResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageConfigApi {
    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL.
     */
    @POST("/api/message/live/config")
    @FormUrlEncoded
    Observable<ApiResponse<LiveConfigListResponse>> getLiveConfig(@Field("pcursor") String pcursor, @Field("limit") int limit);

    @POST("/api/message/config/list")
    Observable<ApiResponse<LiveSettingsModel>> getConfigList();

    @POST("/api/message/config/modify")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> setConfigStatus(@Field("type") String type, @Field("status") int status);

    @POST("/api/message/live/config/modify")
    @FormUrlEncoded
    Observable<ApiResponse<LiveConfigModifyResponse>> setLiveConfigEnabled(@Field("type") String type, @Field("status") int status);

    /**
     * Posts to the same path as setLiveConfigEnabled but adds a userId field.
     */
    @POST("/api/message/live/config/modify")
    @FormUrlEncoded
    Observable<ApiResponse<LiveConfigModifyResponse>> setLiveConfigStatus(@Field("type") String type, @Field("userId") String userId, @Field("status") int status);
}
