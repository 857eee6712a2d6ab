package com.kwai.livepartner.guess.kshell.bet;

import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionInfoResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionListResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetQuestionOptionResponse;
import com.kwai.livepartner.guess.kshell.model.response.LivePartnerBetStatusResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * Each method posts to its own path and wraps the reply body in ApiResponse.
 */
public interface BetService {
    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/list")
    l<ApiResponse<LivePartnerBetStatusResponse>> fetchBetList(
            @c(a = "liveStreamId") String liveStreamId);

    @o(a = "rest/gzone/live/mate/kshell/bet/question/list")
    l<ApiResponse<LivePartnerBetQuestionListResponse>> fetchQuestionList();

    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/question")
    l<ApiResponse<LivePartnerBetQuestionInfoResponse>> fetchQuestionInfo(@c(a = "questionId") String questionId);

    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/start")
    l<ApiResponse<ActionResponse>> startBet(
            @c(a = "liveStreamId") String liveStreamId,
            @c(a = "questions") String questions);

    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/settle")
    l<ApiResponse<ActionResponse>> settleBet(@c(a = "liveStreamId") String liveStreamId,
                                             @c(a = "paperId") String paperId,
                                             @c(a = "rightOptions") String rightOptions);
    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/question/delete")
    l<ApiResponse<LivePartnerBetQuestionOptionResponse>> deleteQuestion(@c(a = "question") String question);

    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/seal")
    l<ApiResponse<ActionResponse>> sealBet(@c(a = "liveStreamId") String liveStreamId,
                                           @c(a = "paperId") String paperId);
    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/question/create")
    l<ApiResponse<LivePartnerBetQuestionOptionResponse>> createQuestion(@c(a = "question") String question);

    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/cancel")
    l<ApiResponse<ActionResponse>> cancelBet(@c(a = "liveStreamId") String liveStreamId,
                                             @c(a = "paperId") String paperId);
    @e
    @o(a = "rest/gzone/live/mate/kshell/bet/question/update")
    l<ApiResponse<LivePartnerBetQuestionOptionResponse>> updateQuestion(@c(a = "question") String question);

}
