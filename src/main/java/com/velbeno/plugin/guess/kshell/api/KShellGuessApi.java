package com.velbeno.plugin.guess.kshell.api;

import com.velbeno.plugin.guess.kshell.model.response.KShellGuessConfigResponse;
import com.velbeno.plugin.guess.kshell.model.response.KShellGuessPaperResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Audience requests of the shell bet guess: the stream's paper, the bet limits and a bet.
 */
public interface KShellGuessApi {

    @POST("/api/kshell/guess/paper")
    @FormUrlEncoded
    Observable<ApiResponse<KShellGuessPaperResponse>> queryGuessPaper(@Field("liveStreamId") String liveStreamId);

    /** Sends no fields, so it is not form-encoded (Retrofit rejects an empty form). */
    @POST("/api/kshell/guess/config")
    Observable<ApiResponse<KShellGuessConfigResponse>> getGuessConfig();

    @POST("/api/kshell/guess/bet")
    @FormUrlEncoded
    Observable<ApiResponse<KShellGuessPaperResponse>> bet(@Field("liveStreamId") String liveStreamId, @Field("betId") String betId, @Field("optionId") String optionId, @Field("amount") long amount);
}
