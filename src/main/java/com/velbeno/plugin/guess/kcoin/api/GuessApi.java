/*
 * Declares the Retrofit endpoints for the live-stream guess feature, where every call is a
 * form-encoded POST carrying the live stream id and guess id, plus the chosen option when
 * submitting. Each method returns an RxJava Observable of ApiResponse wrapping one response model
 * from the model.response package. Retrofit builds the implementation from these annotations, and
 * no request is sent until the Observable is subscribed.
 */
package com.velbeno.plugin.guess.kcoin.api;

import com.velbeno.plugin.guess.kcoin.model.response.GuessAnswerAndAwardResponse;
import com.velbeno.plugin.guess.kcoin.model.response.GuessInfoResponse;
import com.velbeno.plugin.guess.kcoin.model.response.GuessStatusResponse;
import com.velbeno.plugin.guess.kcoin.model.response.GuessVoteStatResponse;
import com.velbeno.plugin.guess.kcoin.model.response.GuessWinnerListResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GuessApi {
    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("rest/n/live/guess/submitOptions")
    Observable<ApiResponse<GuessVoteStatResponse>> submitOptions(@Field("liveStreamId") String liveStreamId,
                                              @Field("guessId") String guessId,
                                              @Field("option") String option);

    /**
     * Fetches the guess itself: GuessInfoResponse carries a result code and a GuessInfo with
     * status, submit deadline, coin amount and the Paper of questions.
     */
    @FormUrlEncoded
    @POST("rest/n/live/guess/info")
    Observable<ApiResponse<GuessInfoResponse>> getGuessInfo(@Field("liveStreamId") String liveStreamId,
                                                               @Field("guessId") String guessId);

    /**
     * Fetches the submissions already made, as pairs of question number and option id.
     */
    @FormUrlEncoded
    @POST("rest/n/live/guess/myStatus")
    Observable<ApiResponse<GuessStatusResponse>> getGuessStatus(@Field("liveStreamId") String liveStreamId,
                                                           @Field("guessId") String guessId);

    /**
     * Returns the same GuessVoteStatResponse type as submitOptions, so per-question vote counts
     * arrive both right after a submit and from this separate request.
     */
    @FormUrlEncoded
    @POST("rest/n/live/guess/voteSummary")
    Observable<ApiResponse<GuessVoteStatResponse>> getVoteSummary(@Field("liveStreamId") String liveStreamId,
                                                                   @Field("guessId") String guessId);

    /**
     * Fetches the correct option for each question together with the award amount.
     */
    @FormUrlEncoded
    @POST("rest/n/live/guess/getAnswer")
    Observable<ApiResponse<GuessAnswerAndAwardResponse>> getAnswerAndAward(@Field("liveStreamId") String liveStreamId,
                                                                                @Field("guessId") String guessId);

    /**
     * Fetches the winner list along with a host name field.
     */
    @FormUrlEncoded
    @POST("rest/n/live/guess/awardList")
    Observable<ApiResponse<GuessWinnerListResponse>> getAwardList(@Field("liveStreamId") String liveStreamId,
                                                     @Field("guessId") String guessId);
}
