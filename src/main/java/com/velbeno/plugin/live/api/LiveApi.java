/*
 * Declares the Retrofit endpoints for live-stream management and playback: assistants, sensitive
 * words, stream info, feeds, play URLs, riddles, watching users, kicks, live chat, share
 * statistics and log upload. Each method maps to one POST path and emits the server reply wrapped
 * in ApiResponse through an RxJava Observable; with Retrofit's RxJava adapter the request is sent
 * when that Observable is subscribed. Most methods are form-encoded, so each @Field argument
 * becomes a body parameter named by its annotation, and a null @Field value is left out of the
 * body.
 */
package com.velbeno.plugin.live.api;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QLiveWatchingUsersBundle;
import com.velbeno.gifshow.model.response.AssistantsResponse;
import com.velbeno.gifshow.model.response.KickUserResponse;
import com.velbeno.gifshow.model.response.LiveChatCallResponse;
import com.velbeno.gifshow.model.response.LiveInfoResponse;
import com.velbeno.gifshow.model.response.LiveLastAuditedCoverResponse;
import com.velbeno.gifshow.model.response.LiveTopUsersResponse;
import com.velbeno.gifshow.model.response.ProfileFeedResponse;
import com.velbeno.gifshow.model.response.SensitiveWordsResponse;
import com.velbeno.gifshow.model.response.UserProfileResponse;
import com.velbeno.plugin.game.riddle.model.LiveRiddleConfigResponse;
import com.velbeno.plugin.game.riddle.model.LiveRiddleStatisticsResponse;
import com.velbeno.plugin.game.riddle.model.LiveRiddleStopResponse;
import com.velbeno.plugin.game.riddle.model.LiveRiddleSubmitAnswerResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LiveApi {
    /**
     * assistantType and isWatching are written as their text forms, for example an int 2 as "2"
     * and a boolean as "true" or "false".
     */
    @POST("rest/gzone/live/assistant/add")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> addAssistant(@Field("assistantUserId") String assistantUserId, @Field("assistantType") int assistantType, @Field("liveStreamId") String liveStreamId, @Field("isWatching") boolean isWatching);

    @POST("rest/gzone/live/sensitiveWord/add")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> addSensitiveWord(@Field("authorId") String authorId, @Field("word") String word);

    /**
     * Unlike addAssistant it takes no assistantType, so only the user id, stream id and watching
     * flag reach the server.
     */
    @POST("rest/gzone/live/assistant/delete")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deleteAssistant(@Field("assistantUserId") String assistantUserId, @Field("liveStreamId") String liveStreamId, @Field("isWatching") boolean isWatching);

    @POST("rest/gzone/live/sensitiveWord/delete")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deleteSensitiveWord(@Field("authorId") String authorId, @Field("word") String word);

    @POST("rest/gzone/live/lastAuditedCover")
    Observable<ApiResponse<LiveLastAuditedCoverResponse>> fetchLastAuditedCover();

    @POST("rest/gzone/live/info")
    @FormUrlEncoded
    Observable<ApiResponse<LiveInfoResponse>> fetchLiveInfo(@Field("liveStreamId") String liveStreamId);

    /**
     * The Java parameter userId is sent under the field name user_id; a null pcursor or referer is
     * dropped from the body rather than sent as an empty value.
     */
    @POST("rest/gzone/feed/profile/live")
    @FormUrlEncoded
    Observable<ApiResponse<ProfileFeedResponse>> fetchProfileFeed(@Field("token") String token, @Field("user_id") String userId, @Field("lang") String lang, @Field("count") int count, @Field("privacy") String privacy, @Field("pcursor") String pcursor, @Field("referer") String referer);

    @POST("rest/gzone/live/getPlayUrl/v2")
    @FormUrlEncoded
    Observable<ApiResponse<QLivePlayConfig>> fetchPlayUrl(@Field("author") String author);

    /**
     * The payload type is String rather than a model class.
     */
    @POST("rest/gzone/live/race")
    @FormUrlEncoded
    Observable<ApiResponse<String>> fetchRace(@Field("liveStreamId") String liveStreamId, @Field("encoding") String encoding, @Field("log") String log);

    @POST("rest/gzone/live/riddle/config")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRiddleConfigResponse>> fetchRiddleConfig(@Field("liveStreamId") String liveStreamId);

    @POST("rest/gzone/live/riddle/statistics")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRiddleStatisticsResponse>> fetchRiddleStatistics(@Field("liveStreamId") String liveStreamId, @Field("riddleId") String riddleId);

    @POST("rest/gzone/live/topUsers")
    @FormUrlEncoded
    Observable<ApiResponse<LiveTopUsersResponse>> fetchTopUsers(@Field("liveStreamId") String liveStreamId);

    /**
     * expTag and pageRef go out under the snake-case field names exp_tag and page_ref.
     */
    @POST("rest/gzone/user/profile/live")
    @FormUrlEncoded
    Observable<ApiResponse<UserProfileResponse>> fetchUserProfile(@Field("user") String user, @Field("type") int type, @Field("liveStreamId") String liveStreamId, @Field("exp_tag") String expTag, @Field("page_ref") String pageRef);

    /**
     * Same response type as fetchWatchingUsersWithKshp, but posts to the users/v3 path and sends
     * all four values in the form body.
     */
    @POST("rest/gzone/live/users/v3")
    @FormUrlEncoded
    Observable<ApiResponse<QLiveWatchingUsersBundle>> fetchWatchingUsersV3(@Field("liveStreamId") String liveStreamId, @Field("pcursor") String pcursor, @Field("count") int count, @Field("sequenceId") String sequenceId);

    @POST("rest/gzone/live/watchingUsers")
    @FormUrlEncoded
    Observable<ApiResponse<QLiveWatchingUsersBundle>> fetchWatchingUsersWithKshp(@Query("kshp") String kshp, @Field("liveStreamId") String liveStreamId, @Field("pcursor") String pcursor, @Field("count") int count, @Field("sequenceId") String sequenceId);

    @POST("rest/gzone/live/kickUser/query")
    @FormUrlEncoded
    Observable<ApiResponse<KickUserResponse>> queryKickedUsers(@Field("liveStreamId") String liveStreamId);

    @POST("rest/gzone/live/sensitiveWord/query")
    @FormUrlEncoded
    Observable<ApiResponse<SensitiveWordsResponse>> querySensitiveWords(@Field("authorId") String authorId);

    @POST("rest/gzone/live/assistant/query")
    @FormUrlEncoded
    Observable<ApiResponse<AssistantsResponse>> queryAssistants(@Field("liveStreamId") String liveStreamId);

    @POST("rest/gzone/live/liveChat/reject")
    @FormUrlEncoded
    Observable<ApiResponse<LiveChatCallResponse>> rejectLiveChat(@Field("liveStreamId") String liveStreamId);

    @POST("rest/gzone/live/riddle/submitAnswer")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRiddleSubmitAnswerResponse>> submitRiddleAnswer(@Field("liveStreamId") String liveStreamId, @Field("content") String content, @Field("riddleId") String riddleId);

    @POST("rest/gzone/live/riddle/stop")
    @FormUrlEncoded
    Observable<ApiResponse<LiveRiddleStopResponse>> stopRiddle(@Field("liveStreamId") String liveStreamId, @Field("riddleId") String riddleId);

    @POST("rest/gzone/live/stopPlay")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> stopPlay(@Field("liveStreamId") String liveStreamId);

    /**
     * Multipart instead of form-encoded: the caller builds the MultipartBody.Part, including its
     * name and content, and Retrofit sends it as the single body part.
     */
    @Multipart
    @POST("rest/gzone/log/ksyun")
    Observable<ApiResponse<ActionResponse>> uploadKsyunLog(@Part MultipartBody.Part part);

    /**
     * thirdPartyPlatform is an int code sent as its decimal text.
     */
    @POST("rest/gzone/live/shareStat")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> reportShareStat(@Field("liveStreamId") String liveStreamId, @Field("thirdPartyPlatform") int thirdPartyPlatform);

    /**
     * Keyed by liveChatSessionId, unlike rejectLiveChat, which takes the stream id.
     */
    @POST("rest/gzone/live/liveChat/end")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> endLiveChat(@Field("liveChatSessionId") String liveChatSessionId);
}
