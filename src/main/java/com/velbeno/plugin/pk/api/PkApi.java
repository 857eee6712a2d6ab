package com.velbeno.plugin.pk.api;

import com.velbeno.plugin.pk.model.LivePkConfig;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * PK requests of the audience: the score rule shown when the score bar is tapped.
 */
public interface PkApi {

    @POST("/api/live/pk/scoreRule")
    @FormUrlEncoded
    Observable<ApiResponse<LivePkConfig>> getScoreRule(@Field("liveStreamId") String liveStreamId);
}
