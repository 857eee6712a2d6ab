/*
 * Declares the app's Retrofit endpoints for accounts, relations, messages, feeds, notices, trusted
 * devices, push switches, free traffic, hybrid packages, share tokens and red packets. Retrofit
 * builds each request from the annotations: the method, a path resolved against the base URL, and
 * form fields, queries or headers taken from the arguments. Every method but one returns its body
 * wrapped in ApiResponse inside an RxJava Observable, so the Retrofit instance needs an RxJava
 * call adapter and a converter for these types. The interface keeps no state, and no call depends
 * on another having run first.
 */
package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.account.kwaitoken.TokenInfoModel;
import com.velbeno.gifshow.account.kwaitoken.TokenModel;
import com.velbeno.gifshow.entity.HybridUpdateResponse;
import com.velbeno.gifshow.entity.HybridVersionResponse;
import com.velbeno.gifshow.entity.UserSettingOption;
import com.velbeno.gifshow.entity.WebEntriesResponse;
import com.velbeno.gifshow.model.response.AccountSecurityStatusResponse;
import com.velbeno.gifshow.model.response.BindPlatformResponse;
import com.velbeno.gifshow.model.response.BindedPlatformInfoResponse;
import com.velbeno.gifshow.model.response.BlockUserResponse;
import com.velbeno.gifshow.model.response.ConfigResponse;
import com.velbeno.gifshow.model.response.DialogResponse;
import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;
import com.velbeno.gifshow.model.response.FreeTrafficGenerateQueryPcIdResponse;
import com.velbeno.gifshow.model.response.FriendsResponse;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.model.response.IMUsersListResponse;
import com.velbeno.gifshow.model.response.KcardActiveAuthResponse;
import com.velbeno.gifshow.model.response.LiveInfoResponse;
import com.velbeno.gifshow.model.response.LiveStreamStatusResponse;
import com.velbeno.gifshow.model.response.MessageLoginTokenResponse;
import com.velbeno.gifshow.model.response.MessageUsersResponse;
import com.velbeno.gifshow.model.response.NewsResponse;
import com.velbeno.gifshow.model.response.NoticeResponse;
import com.velbeno.gifshow.model.response.NotifyResponse;
import com.velbeno.gifshow.model.response.OperationCollectResponse;
import com.velbeno.gifshow.model.response.PhotoResponse;
import com.velbeno.gifshow.model.response.PushStatusResponse;
import com.velbeno.gifshow.model.response.RelationAliasResponse;
import com.velbeno.gifshow.model.response.SearchRecommendResponse;
import com.velbeno.gifshow.model.response.SendMessageResponse;
import com.velbeno.gifshow.model.response.TaoPassResponse;
import com.velbeno.gifshow.model.response.TokenResponse;
import com.velbeno.gifshow.model.response.TrustDevicesResponse;
import com.velbeno.gifshow.model.response.UploadLogResponse;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.retrofit.annotation.RequestPolicy;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface KwaiApiService {
    @GET("rest/gzone/freeTraffic/kcard/activate/auth")
    Observable<ApiResponse<KcardActiveAuthResponse>> activeKCard(@Query("unikey") String unikey);

    @POST("rest/n/user/thirdPlatform/bind")
    @FormUrlEncoded
    Observable<ApiResponse<BindPlatformResponse>> bindPlatform(@Field("platform") String platform, @Field("accessToken") String accessToken, @Field("openId") String openId);

    /**
     * Add and delete take the same four arguments under the same field names; refer and preRefer
     * go out as referer and pre_referer.
     */
    @POST("rest/gzone/relation/block/add/v2")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> blockUserAdd(@Field("ownerUid") String ownerUid, @Field("blockedUid") String blockedUid, @Field("referer") String refer, @Field("pre_referer") String preRefer);

    @POST("rest/gzone/relation/block/delete/v2")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> blockUserDelete(@Field("ownerUid") String ownerUid, @Field("blockedUid") String blockedUid, @Field("referer") String refer, @Field("pre_referer") String preRefer);

    /**
     * A null pcursor omits the field, so the body carries no fields at all.
     */
    @POST("rest/gzone/relation/block/query/v2")
    @FormUrlEncoded
    Observable<ApiResponse<BlockUserResponse>> blockUserQuery(@Field("pcursor") String pcursor);

    @POST("rest/gzone/relation/alias")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> changeAlias(@Field("targetId") String targetId, @Field("alias") String alias);

    @POST("rest/n/photo/set")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> changePrivacy(@Field("user_id") String userId, @Field("photo_id") String photoId, @Field("op") String op);

    /**
     * Both settings calls use the fields key and value, but this one sends value as a
     * caller-supplied string.
     */
    @POST("rest/n/user/changeOption")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> changePrivateOption(@Field("key") String key, @Field("value") String value);

    /**
     * Here value is an int sent as its decimal text, so 1 becomes "1".
     */
    @POST("rest/n/user/changeSetting")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> changeUserSettings(@Field("key") String key, @Field("value") int value);

    /**
     * A GET with no parameters carries no body. The package, URL-entry and version endpoints are
     * separate and decode into different response types.
     */
    @GET("rest/gzone/hybrid/package")
    Observable<ApiResponse<HybridUpdateResponse>> checkHybridUpdate();

    @GET("rest/gzone/hybrid/url")
    Observable<ApiResponse<WebEntriesResponse>> checkURLUpdate();

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<UploadLogResponse>> clickLogCollect(@Url String url, @Field("clickLog") String clickLog);

    @POST("rest/gzone/trust/device/closeV2")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> closeDeviceVerifyV2(@Field("mobileCountryCode") String mobileCountryCode, @Field("mobile") String mobile, @Field("verifyCode") String verifyCode);

    @POST("n/freeTraffic/renwokan/pcId/upload")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> cmRenwokanUploadPcId(@FieldMap Map<String, String> params);

    @POST("rest/gzone/user/createKwaiId")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> createKwaiId(@Field("kwaiId") String kwaiId);

    @POST("rest/n/message/delete")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deleteMessage(@Field("id") String messageId, @Field("from_id") String fromId, @Field("to_id") String toId);

    /**
     * The boolean aggregate is written as the text "true" or "false".
     */
    @POST("rest/gzone/notify/delete/v2")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deleteNotice(@Field("id") String id, @Field("aggregate") boolean aggregate);

    @POST("photo/delete")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deletePhoto(@Field("user_id") String userId, @Field("photo_id") String photoId);

    @POST("rest/gzone/trust/device/delete")
    @FormUrlEncoded
    Observable<ApiResponse<TrustDevicesResponse>> deleteTrustDevice(@Field("trustDeviceId") String trustDeviceId);

    @POST("rest/n/message/dialogdel")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> deleteUserMessages(@Field("pair_id") String pairId);

    /**
     * This is a POST with no form encoding and no parameters, so Retrofit sends an empty request
     * body; the same holds for the other bare POST calls below.
     */
    @POST("rest/n/trust/device/userStatus")
    Observable<ApiResponse<AccountSecurityStatusResponse>> deviceVerifyStatus();

    @RequestPolicy
    @POST("rest/gzone/system/dialog")
    @FormUrlEncoded
    Observable<ApiResponse<DialogResponse>> dialog(@Field("source") String source);

    /**
     * The int, long and boolean fields are always sent, so zero values go out as "0" or "false",
     * while a null token or pcursor is left out. Six parameters are ints, so swapping two of them
     * still compiles but sends the values under the wrong names.
     */
    @RequestPolicy
    @POST("rest/gzone/feed/myfollow")
    @FormUrlEncoded
    Observable<ApiResponse<HomeFeedResponse>> feedMyFollow(@Field("type") int type, @Field("page") int page, @Field("token") String token, @Field("count") int count, @Field("id") long id, @Field("pcursor") String pcursor, @Field("refreshTimes") int refreshTimes, @Field("coldStart") boolean coldStart, @Field("source") int source, @Field("myFollowSlideType") int myFollowSlideType);

    @GET("rest/gzone/hybrid/version")
    Observable<ApiResponse<HybridVersionResponse>> fetchHybridVersion();

    /**
     * giftId is a primitive int and is always sent.
     */
    @POST("rest/gzone/gift/comboSendFinish")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> finishComboSend(@Field("liveStreamId") String liveStreamId, @Field("comboKey") String comboKey, @Field("giftId") int giftId);

    @POST("rest/gzone/relation/followAccept")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> followAccept(@Field("from_id") String fromId);

    @POST("rest/gzone/relation/alias/list")
    Observable<ApiResponse<RelationAliasResponse>> getAllAliasList();

    /**
     * page and latest_insert_time are boxed, so null omits them. For example, touid "42", ftype 1,
     * page null, pcursor "c1" and latest_insert_time null send only touid=42, ftype=1 and
     * pcursor=c1.
     */
    @RequestPolicy
    @POST("rest/gzone/relation/fol")
    @FormUrlEncoded
    Observable<ApiResponse<UsersResponse>> getFollowUsers(@Field("touid") String touid, @Field("ftype") int ftype, @Field("page") Integer page, @Field("pcursor") String pcursor, @Field("latest_insert_time") Long latest_insert_time);

    /**
     * lastModified is a boxed Long, so null sends a form body with no fields.
     */
    @POST("rest/n/message/friends")
    @FormUrlEncoded
    Observable<ApiResponse<FriendsResponse>> getFriendUsers(@Field("lastModified") Long lastupdate);

    /**
     * authorId is a long and needPhotoCount becomes "true" or "false"; both are always present.
     */
    @POST("rest/gzone/live/info/byAuthor")
    @FormUrlEncoded
    Observable<ApiResponse<LiveInfoResponse>> getLiveInfoByAuthor(@Field("authorId") long authorId, @Field("needPhotoCount") boolean needPhotoCount);

    /**
     * This uses the same path and field names as refreshToken, and only the response type differs:
     * MessageLoginTokenResponse here against TokenResponse there.
     */
    @POST("rest/gzone/token/infra/refreshToken")
    @FormUrlEncoded
    Observable<ApiResponse<MessageLoginTokenResponse>> getMessageLoginServiceToken(@Field("passToken") String passToken, @Field("sid") String sid);

    @POST("rest/gzone/photo/info")
    @FormUrlEncoded
    Observable<ApiResponse<PhotoResponse>> getPhotoInfos(@Field("photoIds") String args);

    @POST("rest/gzone/pushswitch/status")
    Observable<ApiResponse<PushStatusResponse>> getPushSwitchStatus();

    /**
     * This is the one method not wrapped in ApiResponse: the body is decoded as a plain String,
     * which needs a converter that yields String. The Standard-SSL header carries the Boolean as
     * "true" or "false" and is omitted when null.
     */
    @POST
    @FormUrlEncoded
    Observable<String> getQQfriends(@Url String url, @Field("access_token") String access_token, @Field("openid") String openId, @Header("Standard-SSL") Boolean standardSsl);

    @POST("rest/n/message/shareList")
    Observable<ApiResponse<IMUsersListResponse>> getShareUserList();

    @POST("rest/gzone/user/settings")
    Observable<ApiResponse<UserSettingOption>> getUserSettings();

    /**
     * All the user ids travel in one string field, joined however the caller builds that string.
     */
    @POST("rest/gzone/message/dialog/simple")
    @FormUrlEncoded
    Observable<ApiResponse<MessageUsersResponse>> getUsersProfileBatch(@Field("userIds") String userIds);

    /**
     * visible is typed as a String, not a boolean, so the caller chooses its exact text.
     */
    @POST("rest/gzone/clock/r")
    @FormUrlEncoded
    Observable<ApiResponse<NotifyResponse>> heartbeat(@Field("visible") String visible, @Field("logv") String logv);

    @POST("rest/gzone/live/authStatus")
    Observable<ApiResponse<LiveStreamStatusResponse>> liveAuthStatus();

    @POST("rest/gzone/user/logout")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> logout(@Field("kuaishou.api_st") String apiST, @Field("client_salt") String clientSalt);

    @POST("rest/n/trust/device/modifyName")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> modifyTrustDeviceName(@Field("deviceName") String deviceName, @Field("trustDeviceId") String trustDeviceId);

    /**
     * The cursor parameter is sent as pcursor, and count and page are always present as decimal
     * text.
     */
    @POST("rest/n/news/load")
    @FormUrlEncoded
    Observable<ApiResponse<NewsResponse>> newsLoad(@Field("token") String token, @Field("count") int count, @Field("page") int page, @Field("pcursor") String cursor);

    /**
     * The endpoint comes from the caller, and the reply decodes into the same UsersResponse as
     * getFollowUsers.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<UsersResponse>> noticeAggregateUsers(@Url String url, @Field("pcursor") String cursor);

    /**
     * subVersion is always sent, while a null lastestInsertTime leaves out latest_insert_time.
     */
    @POST("rest/gzone/notify/load/v2")
    @FormUrlEncoded
    Observable<ApiResponse<NoticeResponse>> notifyLoad(@Field("token") String token, @Field("subVersion") int subVersion, @Field("pcursor") String cursor, @Field("latest_insert_time") Long lastestInsertTime);

    @POST("rest/gzone/trust/device/open")
    Observable<ApiResponse<ActionResponse>> openDeviceVerify();

    @POST("rest/n/merchant/taopass")
    @FormUrlEncoded
    Observable<ApiResponse<TaoPassResponse>> parseTaoPass(@Field("boardText") String boardText);

    @POST("rest/n/user/profile/listFriends")
    @FormUrlEncoded
    Observable<ApiResponse<UsersResponse>> profileListFriends(@Field("user") String user, @Field("pcursor") String pcursor, @Field("count") int count);

    @POST("rest/n/push/stat/click")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> pushClick(@Field("provider") String provider, @Field("message_id") String messageId, @Field("server_key") String serverKey);

    @POST("rest/gzone/freeTraffic/deviceState")
    @FormUrlEncoded
    Observable<ApiResponse<FreeTrafficDeviceInfoResponse>> queryFreeTrafficState(@FieldMap Map<String, String> params);

    @POST("rest/gzone/freeTraffic/renwokan/pcId/queryGenerate")
    Observable<ApiResponse<FreeTrafficGenerateQueryPcIdResponse>> queryGeneratePcId();

    /**
     * There are six String fields in a fixed order, the current mobile triple first and then the
     * new one. Every argument is a String, so reordering them compiles without complaint.
     */
    @POST("rest/n/user/rebind/mobile")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> rebindMobile(@Field("mobileCountryCode") String mobileCountryCode, @Field("mobile") String mobile, @Field("verifyCode") String verifyCode, @Field("newMobileCountryCode") String newMobileCountryCode, @Field("newMobile") String newMobile, @Field("newVerifyCode") String newVerifyCode);

    /**
     * This is the twin of getMessageLoginServiceToken: same path and fields, with the reply
     * decoded as TokenResponse.
     */
    @POST("rest/gzone/token/infra/refreshToken")
    @FormUrlEncoded
    Observable<ApiResponse<TokenResponse>> refreshToken(@Field("passToken") String passToken, @Field("sid") String sid);

    @POST("rest/gzone/user/thirdparty/relation/report")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> reportRelationUrl(@Field("uri") String uri);

    /**
     * This is a generic form POST: both the endpoint and every field name come from the caller.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> requestAction(@Url String url, @FieldMap Map<String, String> params);

    /**
     * This overload adds priorityType as a URL query, dropped when null, and decodes into
     * UploadLogResponse. The two-argument overload below decodes into OperationCollectResponse
     * instead.
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<UploadLogResponse>> requestCollect(@Url String url, @Query("priorityType") Integer priorityType, @FieldMap Map<String, String> params);

    @POST
    @FormUrlEncoded
    Observable<ApiResponse<OperationCollectResponse>> requestCollect(@Url String url, @FieldMap Map<String, String> params);

    @POST("rest/n/search/tagRecommend")
    @FormUrlEncoded
    Observable<ApiResponse<SearchRecommendResponse>> searchTagRecommend(@Field("pcursor") String pcursor);

    /**
     * copy is always sent as an int, and informId goes out under the field name informedUserId.
     */
    @POST("rest/n/message/send")
    @FormUrlEncoded
    Observable<ApiResponse<SendMessageResponse>> sendMessage(@Field("user_id") String userId, @Field("content") String content, @Field("copy") int copy, @Field("photoId") String photoId, @Field("liveStreamId") String liveStreamId, @Field("informedUserId") String informId);

    /**
     * Several parameters are renamed on the wire: photoId becomes photo_info, shareType becomes
     * type and resultReason becomes reason.
     */
    @POST("rest/gzone/system/udata")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> sendShareUdataInfo(@Field("action") String action, @Field("source") String source, @Field("target") String target, @Field("photo_info") String photoId, @Field("share_url") String shareUrl, @Field("type") int shareType, @Field("result") String result, @Field("reason") String resultReason);

    @POST("rest/n/user/thirdPlatform/info")
    Observable<ApiResponse<BindedPlatformInfoResponse>> thirdPlatformInfo();

    @POST("rest/n/tokenShare/info/byText")
    @FormUrlEncoded
    Observable<ApiResponse<TokenInfoModel>> tokenShareInfo(@Field("shareText") String shareText);

    /**
     * shareTicket is sent as the data field, and sharePlatform as decimal text.
     */
    @POST("rest/n/tokenShare/token")
    @FormUrlEncoded
    Observable<ApiResponse<TokenModel>> tokenShareToken(@Field("uri") String uri, @Field("sharePlatform") int sharePlatform, @Field("data") String shareTicket);

    @POST("rest/gzone/trust/device/list")
    Observable<ApiResponse<TrustDevicesResponse>> trustDeviceList();

    /**
     * type is a primitive int, so it is always present, even as "0".
     */
    @POST("rest/n/user/thirdPlatform/unbind")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> unBindPlatform(@Field("platform") String platform, @Field("mobileCode") String mobileCode, @Field("type") int type);

    @POST("rest/gzone/resource/meta")
    @FormUrlEncoded
    Observable<ApiResponse<ConfigResponse>> updateConfig(@Field("name") String name);

    /**
     * Both ids are longs sent as decimal text, for example 3 and 1 giving
     * switchId=3&optionValue=1.
     */
    @POST("rest/gzone/pushswitch/update")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> updatePushSwitchStatus(@Field("switchId") long switchId, @Field("optionValue") long optionValue);

    /**
     * The whole verification payload comes from the caller's map, and that map must hold no null
     * keys or values.
     */
    @POST("rest/n/user/verify/mobile")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> verifyMobile(@FieldMap Map<String, String> params);

    /**
     * A new red packet in a live stream; params are the encrypted pay parameters.
     */
    @POST("rest/gzone/redPack/send")
    @FormUrlEncoded
    Observable<ApiResponse<com.velbeno.gifshow.model.response.SendRedPacketResponse>> sendRedPacket(@FieldMap Map<String, String> params);

    /**
     * Coins added to a red packet already sent; params are the encrypted pay parameters.
     */
    @POST("rest/gzone/redPack/append")
    @FormUrlEncoded
    Observable<ApiResponse<com.velbeno.gifshow.model.response.SendRedPacketResponse>> appendRedPacket(@FieldMap Map<String, String> params);
}
