/*
 * Declares the live companion HTTP endpoints as a Retrofit interface, and
 * LivePushApi.getLivePartnerService builds the object that implements it. Every method is a POST.
 * Methods with no parameters send an empty body, @FormUrlEncoded methods send their @Field
 * arguments as form pairs, and @Multipart methods send each @Part value as its own body part.
 * Every method except getGameInfoList returns an RxJava Observable of ApiResponse, which sends
 * nothing until it is subscribed. LivePushApi and its helper classes unwrap that ApiResponse with
 * ResponseMapper.
 */
package com.kwai.livepartner.live.api;

import com.kwai.livepartner.live.model.LivePartnerMyProfileResponse;
import com.kwai.livepartner.live.model.response.GameInfoV2Response;
import com.kwai.livepartner.live.model.response.LivePartnerAssistantsResponse;
import com.kwai.livepartner.live.model.response.LivePartnerBlockUserResponse;
import com.kwai.livepartner.live.model.response.LivePartnerGameInfoResponse;
import com.kwai.livepartner.live.model.response.LivePartnerKickUserResponse;
import com.velbeno.gifshow.entity.QLivePushEndInfo;
import com.velbeno.gifshow.entity.QLiveWatchingUsersBundle;
import com.velbeno.gifshow.model.response.CheckResolutionResponse;
import com.velbeno.gifshow.model.response.LiveLastAuditedCoverResponse;
import com.velbeno.gifshow.model.response.LocationResponse;
import com.velbeno.gifshow.model.response.SensitiveWordsResponse;
import com.velbeno.gifshow.model.response.ShareInfoResponse;
import com.velbeno.gifshow.model.response.UserProfileResponse;
import com.velbeno.plugin.live.model.ChangeProviderResponse;
import com.velbeno.plugin.live.model.PrePushResponse;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface LivePartnerService {
  @POST("rest/gzone/location/nearby")
  Observable<ApiResponse<LocationResponse>> getNearbyLocation();

  /**
   * Returns a Retrofit Call, so the caller must execute or enqueue it. It hits the same gameList
   * path as getGameInfoV2List but parses the reply into LivePartnerGameInfoResponse.
   */
  @POST("rest/gzone/live/mate/gameList")
  Call<ApiResponse<LivePartnerGameInfoResponse>> getGameInfoList();

  @POST("rest/gzone/live/mate/user/profile")
  Observable<ApiResponse<LivePartnerMyProfileResponse>> getMyProfile();

  @POST("rest/gzone/live/mate/sensitiveWord/query")
  Observable<ApiResponse<SensitiveWordsResponse>> getSensitiveWords();

  @POST("rest/gzone/live/mate/lastAuditedCover")
  Observable<ApiResponse<LiveLastAuditedCoverResponse>> getLastAuditedCover();

  /**
   * LivePushApi.getPushInfo fills these two fields from the stored sharpness and the
   * hardware-encode crash check. It then reads bitrates, frame rate, key-frame interval, video
   * config and a width-x-height resolution string from the reply.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/mobile/checkResolution")
  Observable<ApiResponse<CheckResolutionResponse>> checkResolution(@Field("videoQualityType") int videoQualityType, @Field("isHardCode") boolean isHardCode);

  /**
   * The argument named mAssistantId is sent under the liveStreamId form key.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/mobile/getPushUrl")
  Observable<ApiResponse<QLivePushConfig>> getPushUrl(@Field("liveStreamId") String mAssistantId);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/mobile/changeProvider")
  Observable<ApiResponse<ChangeProviderResponse>> changeProvider(@Field("liveStreamId") String liveStreamId);

  /**
   * Adding and deleting each send one word, and getSensitiveWords fetches the list with no
   * parameters.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/sensitiveWord/add")
  Observable<ApiResponse<ActionResponse>> addSensitiveWord(@Field("word") String word);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/sensitiveWord/delete")
  Observable<ApiResponse<ActionResponse>> deleteSensitiveWord(@Field("word") String word);

  /**
   * Sends the stream and the user to remove, and getKickedUsers reads the list back for one
   * stream.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/kickUser")
  Observable<ApiResponse<ActionResponse>> kickUserRequest(@Field("liveStreamId") String liveStreamId, @Field("kickedUserId") String kickedUserId);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/assistant/query")
  Observable<ApiResponse<LivePartnerAssistantsResponse>> getAssistants(@Field("liveStreamId") String liveStreamId);

  /**
   * Adding an assistant sends the user id, an integer assistantType and the stream id, while
   * deleting one sends only the user id and stream id.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/assistant/add")
  Observable<ApiResponse<ActionResponse>> addAssistant(@Field("assistantUserId") String assistantUserId, @Field("assistantType") int assistantType, @Field("liveStreamId") String liveStreamId);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/assistant/delete")
  Observable<ApiResponse<ActionResponse>> deleteAssistant(@Field("assistantUserId") String assistantUserId, @Field("liveStreamId") String liveStreamId);

  /**
   * Block and unblock send the owner and blocked user ids and carry no stream id.
   */
  @FormUrlEncoded
  @POST("rest/gzone/relation/mate/block/add")
  Observable<ApiResponse<ActionResponse>> blockUser(@Field("ownerUid") String ownerUid, @Field("blockedUid") String blockedUid);

  @FormUrlEncoded
  @POST("rest/gzone/relation/mate/block/delete")
  Observable<ApiResponse<ActionResponse>> unblockUser(@Field("ownerUid") String ownerUid, @Field("blockedUid") String blockedUid);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/kickUser/query")
  Observable<ApiResponse<LivePartnerKickUserResponse>> getKickedUsers(@Field("liveStreamId") String liveStreamId);

  /**
   * Paged by cursor: the value passed as s goes out as pcursor.
   */
  @FormUrlEncoded
  @POST("rest/gzone/relation/mate/block/query")
  Observable<ApiResponse<LivePartnerBlockUserResponse>> getBlockedUsers(@Field("pcursor") String s);

  /**
   * The argument named actionUrl is sent under the liveStreamId form key.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/shareInfo")
  Observable<ApiResponse<ShareInfoResponse>> getShareInfo(@Field("liveStreamId") String actionUrl);

  /**
   * Same path as getGameInfoList, but the reply is parsed into GameInfoV2Response and delivered as
   * an Observable.
   */
  @POST("rest/gzone/live/mate/gameList")
  Observable<ApiResponse<GameInfoV2Response>> getGameInfoV2List();

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/mobile/stopPush")
  Observable<ApiResponse<QLivePushEndInfo>> stopPush(@Field("liveStreamId") String liveStreamId);

  @POST("rest/gzone/live/mate/gz/redPackRain/start")
  Observable<ApiResponse<ActionResponse>> startRedPackRain();

  /**
   * The payload is typed as a raw String, and the value passed as mAssistantId goes out as
   * liveStreamId.
   */
  @FormUrlEncoded
  @POST("rest/gzone/clc/click/live")
  Observable<ApiResponse<String>> reportLiveClick(@Field("liveStreamId") String mAssistantId, @Field("targetUid") String userId, @Field("type") int type);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/announcement/validate")
  Observable<ApiResponse<ActionResponse>> validateAnnouncement(@Field("content") String announcement);

  @FormUrlEncoded
  @POST("rest/gzone/user/profile/live")
  Observable<ApiResponse<UserProfileResponse>> getUserProfile(@Field("user") String userId, @Field("liveStreamId") String liveStreamId, @Field("type") int type);

  /**
   * Paged viewer list: pcursor selects the page and count sets its size.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/users/v3")
  Observable<ApiResponse<QLiveWatchingUsersBundle>> getWatchingUsers(@Field("liveStreamId") String liveStreamId, @Field("pcursor") String pcursor, @Field("count") int count);

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/finish")
  Observable<ApiResponse<ActionResponse>> finishLive(@Field("liveStreamId") String liveStreamId, @Field("playbackToken") String playbackToken);

  /**
   * Starts a new push without a cover image. pushInfo is the encoder settings as JSON, which
   * LivePushApi$12 builds with typeAdaptedGson.
   */
  @Multipart
  @POST("rest/gzone/live/mate/mobile/startPush")
  Observable<ApiResponse<QLivePushConfig>> startPush(
      @Part("caption") String caption,
      @Part("availableGiftMagicFaceIds") String availableGiftMagicFaceIds,
      @Part("hasLandscape") boolean landscape,
      @Part("gameType") String gameType,
      @Part("videoQualityType") int videoQualityType,
      @Part("announcement") String announcement,
      @Part("pushInfo") String pushInfo,
      @Part("isOriginalCover") boolean isOriginalCover);

  /**
   * Like startPush, but it posts to startPushOrigin and also sends liveStreamId and prePushAttach.
   * LivePushApi$9 calls it when isOriginalCover is false.
   */
  @Multipart
  @POST("rest/gzone/live/mate/mobile/startPushOrigin")
  Observable<ApiResponse<QLivePushConfig>> startPushOrigin(
      @Part("caption") String caption,
      @Part("availableGiftMagicFaceIds") String availableGiftMagicFaceIds,
      @Part("hasLandscape") boolean landscape,
      @Part("gameType") String gameType,
      @Part("liveStreamId") String liveStreamId,
      @Part("videoQualityType") int videoQualityType,
      @Part("announcement") String announcement,
      @Part("pushInfo") String pushInfo,
      @Part("prePushAttach") String prePushAttach,
      @Part("isOriginalCover") boolean isOriginalCover);

  /**
   * Same path as startPush plus a cover file part. The MultipartBody.Part carries its own form
   * name, which LivePushApi$12 sets to "cover" through MultipartParts.createFilePart, and
   * LivePushApi$12 picks this method when isOriginalCover is true.
   */
  @Multipart
  @POST("rest/gzone/live/mate/mobile/startPush")
  Observable<ApiResponse<QLivePushConfig>> startPushMultipart(
      @Part("caption") String caption,
      @Part("availableGiftMagicFaceIds") String availableGiftMagicFaceIds,
      @Part("hasLandscape") boolean landscape,
      @Part MultipartBody.Part cover,
      @Part("gameType") String gameType,
      @Part("videoQualityType") int videoQualityType,
      @Part("announcement") String announcement,
      @Part("pushInfo") String pushInfo,
      @Part("isOriginalCover") boolean isOriginalCover);


  /**
   * The startPushOrigin counterpart that adds the cover file part, used by LivePushApi$9 when
   * isOriginalCover is true.
   */
  @Multipart
  @POST("rest/gzone/live/mate/mobile/startPushOrigin")
  Observable<ApiResponse<QLivePushConfig>> startPushOriginMultipart(
      @Part("caption") String caption,
      @Part("availableGiftMagicFaceIds") String availableGiftMagicFaceIds,
      @Part("hasLandscape") boolean landscape,
      @Part MultipartBody.Part cover,
      @Part("gameType") String gameType,
      @Part("liveStreamId") String liveStreamId,
      @Part("videoQualityType") int videoQualityType,
      @Part("announcement") String announcement,
      @Part("pushInfo") String pushInfo,
      @Part("prePushAttach") String prePushAttach,
      @Part("isOriginalCover") boolean isOriginalCover);

  @POST("rest/gzone/live/mate/mobile/prePush")
  Observable<ApiResponse<PrePushResponse>> prePush();

  @FormUrlEncoded
  @POST("rest/gzone/live/mate/pushNotification/start")
  Observable<ApiResponse<ActionResponse>> startPushNotification(@Field("seq") int seq);
}
