/*
 * Retrofit endpoints of the treasure box, each returning an RxJava Observable of a wrapped
 * ApiResponse. The draw and box calls send form-encoded fields, while balance posts no parameters.
 */
package com.velbeno.plugin.treasurebox.api;

import com.velbeno.plugin.treasurebox.model.TreasureBalance;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TreasureBoxApi {

    /**
     * The box index is sent under the form field name position.
     */
    @POST("/api/kshell/draw")
    @FormUrlEncoded
    Observable<ApiResponse<TreasureBoxResponse>> drawBox(@Field("liveStreamId") String liveStreamId, @Field("position") int index);

    @POST("/api/kshell/box")
    @FormUrlEncoded
    Observable<ApiResponse<TreasureBoxResponse>> fetchBox(@Field("liveStreamId") String liveStreamId);

    @POST("/api/kshell/balance")
    Observable<ApiResponse<TreasureBalance>> fetchBalance();
}
