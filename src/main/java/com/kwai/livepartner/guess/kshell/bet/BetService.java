/*
 * Declares the bet endpoints as a Retrofit service; each method sends a POST and returns an RxJava
 * Observable that emits the server's ApiResponse. Endpoints acting on a live bet (start, seal,
 * settle, cancel) and the bet list take the live stream id, and seal, settle and cancel also name
 * a paper by paperId. Question endpoints create, update, delete or fetch one question, or list
 * them all, and pass data as form strings.
 */
package com.kwai.livepartner.guess.kshell.bet;

import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionInfoResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionListResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetStatusResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BetService {
    /**
     * Fetches the bets of one live stream, sent as the form field liveStreamId.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/list")
    Observable<ApiResponse<LivePartnerBetStatusResponse>> fetchBetList(
            @Field("liveStreamId") String liveStreamId);

    @POST("rest/gzone/live/mate/kshell/bet/question/list")
    Observable<ApiResponse<LivePartnerBetQuestionListResponse>> fetchQuestionList();

    /**
     * Loads one question by its id.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/question")
    Observable<ApiResponse<LivePartnerBetQuestionInfoResponse>> fetchQuestionInfo(@Field("questionId") String questionId);

    /**
     * Starts a bet on the stream; the questions are sent as one string in the "questions" field.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/start")
    Observable<ApiResponse<ActionResponse>> startBet(
            @Field("liveStreamId") String liveStreamId,
            @Field("questions") String questions);

    /**
     * Settles a paper, sending its correct options as a single "rightOptions" string.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/settle")
    Observable<ApiResponse<ActionResponse>> settleBet(@Field("liveStreamId") String liveStreamId,
                                             @Field("paperId") String paperId,
                                             @Field("rightOptions") String rightOptions);
    /**
     * Deletes a question; like create and update, the whole question goes as one string.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/question/delete")
    Observable<ApiResponse<LivePartnerBetQuestionOptionResponse>> deleteQuestion(@Field("question") String question);

    /**
     * Seals a paper on a stream, identified by stream and paper ids.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/seal")
    Observable<ApiResponse<ActionResponse>> sealBet(@Field("liveStreamId") String liveStreamId,
                                           @Field("paperId") String paperId);
    /**
     * Creates a question and returns the option response type.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/question/create")
    Observable<ApiResponse<LivePartnerBetQuestionOptionResponse>> createQuestion(@Field("question") String question);

    /**
     * Cancels a paper on a stream.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/cancel")
    Observable<ApiResponse<ActionResponse>> cancelBet(@Field("liveStreamId") String liveStreamId,
                                             @Field("paperId") String paperId);
    /**
     * Updates an existing question from its string form.
     */
    @FormUrlEncoded
    @POST("rest/gzone/live/mate/kshell/bet/question/update")
    Observable<ApiResponse<LivePartnerBetQuestionOptionResponse>> updateQuestion(@Field("question") String question);

}
