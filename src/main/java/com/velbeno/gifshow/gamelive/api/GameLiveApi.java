package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QLivePushEndInfo;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.experiment.ExperimentResponse;
import com.velbeno.gifshow.gamelive.api.response.CustomGameRecommendResponse;
import com.velbeno.gifshow.gamelive.api.response.GameAddReviewCommentResponse;
import com.velbeno.gifshow.gamelive.api.response.GameCategoryListResponse;
import com.velbeno.gifshow.gamelive.api.response.GameDeleteReviewCommentResponse;
import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveFeedsResponse;
import com.velbeno.gifshow.gamelive.api.response.GameDetailLiveTagResponse;
import com.velbeno.gifshow.gamelive.api.response.GameDetailReviewsResponse;
import com.velbeno.gifshow.gamelive.api.response.GameInfoResponse;
import com.velbeno.gifshow.gamelive.api.response.GameInterestTagResponse;
import com.velbeno.gifshow.gamelive.api.response.GameListResponse;
import com.velbeno.gifshow.gamelive.api.response.GameQuizResponse;
import com.velbeno.gifshow.gamelive.api.response.GameRecoResponse;
import com.velbeno.gifshow.gamelive.api.response.GameReviewCommentListResponse;
import com.velbeno.gifshow.gamelive.api.response.GameReviewLikeResponse;
import com.velbeno.gifshow.gamelive.api.response.GameReviewsResponse;
import com.velbeno.gifshow.gamelive.api.response.GameScoreResponse;
import com.velbeno.gifshow.gamelive.api.response.HomeLiveFeedsResponse;
import com.velbeno.gifshow.gamelive.api.response.HomeLiveGameRecommendResponse;
import com.velbeno.gifshow.model.response.AddCommentResponse;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.model.response.CommonConfigRegistry;
import com.velbeno.gifshow.model.response.GameVideoFeedResponse;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.gifshow.model.response.HomeBannerResponse;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.model.response.LikePhotoResponse;
import com.velbeno.gifshow.model.response.LiveLikeResponse;
import com.velbeno.gifshow.model.response.LivePlayeClosedRecommendLiveResponse;
import com.velbeno.gifshow.model.response.LoginByKwaiStartResponse;
import com.velbeno.gifshow.model.response.ModifyUserResponse;
import com.velbeno.gifshow.model.response.ProfileFeedResponse;
import com.velbeno.gifshow.model.response.ReportMenuResponse;
import com.velbeno.gifshow.model.response.ReportResponse;
import com.velbeno.gifshow.model.response.SearchHotWordResponse;
import com.velbeno.gifshow.model.response.SearchResultResponse;
import com.velbeno.gifshow.model.response.SearchSuggestResponse;
import com.velbeno.gifshow.model.response.ShareInfoResponse;
import com.velbeno.gifshow.model.response.SystemStatConfigRegistry;
import com.velbeno.gifshow.model.response.TokenResponse;
import com.velbeno.gifshow.model.response.UpdateResponse;
import com.velbeno.gifshow.model.response.UserProfileResponse;
import com.velbeno.gifshow.model.response.UserResponse;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNoticeResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import java.util.Map;

import okhttp3.t;

/**
 * Each method maps to one server endpoint. The quoted strings in the annotations are the names
 * sent on the wire, so Java parameter names can be renamed freely, but changing a quoted name
 * changes the request. Some paths start with "/" and some do not. With Retrofit, a leading slash
 * resolves against the host root, and no slash resolves against the base URL's path. The two forms
 * reach the same endpoint only while the base URL has no path of its own.
 */
public interface GameLiveApi {

    @retrofit2.b.o(a = "/api/live/getEndSummary")
    @retrofit2.b.e
    l<ApiResponse<QLivePushEndInfo>> fetchLiveEndSummary(@retrofit2.b.c(a = "liveStreamId") String liveStreamId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/live/getNewProviderPlayUrl")
    l<ApiResponse<QLivePlayConfig>> fetchNewPlayUrl(@retrofit2.b.c(a = "author") String author);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/live/getEndRecommend")
    l<ApiResponse<LivePlayeClosedRecommendLiveResponse>> fetchLiveEndRecommend(@retrofit2.b.c(a = "liveStreamId") String liveStreamId);

    @retrofit2.b.o(a = "/api/tag/interest")
    l<ApiResponse<GameInterestTagResponse>> fetchGameInterestTags();

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/tag/interest/update")
    l<ApiResponse<ActionResponse>> updateInterestTags(@retrofit2.b.c(a = "interests") String interests, @retrofit2.b.c(a = "isEdit") boolean isEdit);

    /**
     * The limit passed here is the only size control for this request.
     */
    @retrofit2.b.o(a = "/api/game/reco")
    @retrofit2.b.e
    l<ApiResponse<HomeLiveGameRecommendResponse>> fetchRecommendedGames(@retrofit2.b.c(a = "limit") int limit);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/live/like")
    l<ApiResponse<LiveLikeResponse>> likeLive(@retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "count") int count);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/live/comment")
    l<ApiResponse<ActionResponse>> commentLive(@retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "content") String content, @retrofit2.b.c(a = "copied") boolean copied);

    /**
     * All three values are sent as given. The Java parameter expTag goes out under the wire name
     * "exp_tag".
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/live/startPlay")
    l<ApiResponse<QLivePlayConfig>> startLivePlay(@retrofit2.b.c(a = "author") String author, @retrofit2.b.c(a = "exp_tag") String expTag, @retrofit2.b.c(a = "broadcastInfo") String broadcastInfo);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/search")
    l<ApiResponse<SearchResultResponse>> searchAll(@retrofit2.b.c(a = "key") String key, @retrofit2.b.c(a = "photoCount") int photoCount);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/search/user")
    l<ApiResponse<SearchResultResponse>> searchUsers(@retrofit2.b.c(a = "key") String key, @retrofit2.b.c(a = "page") int page, @retrofit2.b.c(a = "count") int count);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/search/photo")
    l<ApiResponse<SearchResultResponse>> searchPhotos(@retrofit2.b.c(a = "key") String key, @retrofit2.b.c(a = "page") int page, @retrofit2.b.c(a = "count") int count);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/search/game")
    l<ApiResponse<SearchResultResponse>> searchGames(@retrofit2.b.c(a = "key") String key, @retrofit2.b.c(a = "page") int page, @retrofit2.b.c(a = "count") int count);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/search/live")
    l<ApiResponse<SearchResultResponse>> searchLive(@retrofit2.b.c(a = "key") String key, @retrofit2.b.c(a = "page") int page, @retrofit2.b.c(a = "count") int count);

    @retrofit2.b.o(a = "/api/game/category")
    @retrofit2.b.e
    l<ApiResponse<GameCategoryListResponse>> fetchGameCategories(@retrofit2.b.c(a = "limit") int limit);

    /**
     * The Java parameter is called tag, but it is sent under the name "category".
     */
    @retrofit2.b.o(a = "/api/game/list")
    @retrofit2.b.e
    l<ApiResponse<GameListResponse>> fetchGameList(@retrofit2.b.c(a = "category") String tag);

    @retrofit2.b.o(a = "/api/game/info")
    @retrofit2.b.e
    l<ApiResponse<GameInfoResponse>> fetchGameInfo(@retrofit2.b.c(a = "id") String id);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/game/follow")
    l<ApiResponse<GameReviewLikeResponse>> followGame(@retrofit2.b.c(a = "gameId") String gameId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/game/follow/cancel")
    l<ApiResponse<GameReviewLikeResponse>> unfollowGame(@retrofit2.b.c(a = "gameId") String gameId);

    @retrofit2.b.o(a = "/api/game/follow/list")
    @retrofit2.b.e
    l<ApiResponse<GameListResponse>> fetchFollowedGames(@retrofit2.b.c(a = "pcursor") String pcursor);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/game/score/latest")
    l<ApiResponse<GameScoreResponse>> fetchLatestGameScore(@retrofit2.b.c(a = "gameId") String gameId);

    /**
     * Both limit and order are plain ints passed straight through. No range is checked on this
     * side.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/list")
    l<ApiResponse<GameDetailReviewsResponse>> fetchGameReviewList(@retrofit2.b.c(a = "gameId") String gameId, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit, @retrofit2.b.c(a = "order") int order);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/report/author")
    l<ApiResponse<ReportResponse>> reportAuthor(@retrofit2.b.c(a = "refer") String refer, @retrofit2.b.c(a = "prerefer") String prerefer, @retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "reportType") int reportType);

    /**
     * This differs from reportAuthor only by the extra reportedUserId field. Both share the same
     * refer, prerefer and reportType fields.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/report/audience")
    l<ApiResponse<ReportResponse>> reportAudience(@retrofit2.b.c(a = "refer") String refer, @retrofit2.b.c(a = "prerefer") String prerefer, @retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "reportedUserId") String reportedUserId, @retrofit2.b.c(a = "reportType") int reportType);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/like")
    l<ApiResponse<GameReviewLikeResponse>> likeGameReview(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "userId") String userId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/dislike")
    l<ApiResponse<GameReviewLikeResponse>> dislikeGameReview(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "userId") String userId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/delete")
    l<ApiResponse<GameReviewLikeResponse>> deleteGameReview(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "gameId") String gameId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/profile")
    l<ApiResponse<GameReviewsResponse>> fetchGameReviewProfile(@retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "limit") int limit);

    @retrofit2.b.o(a = "/api/game/feed/combine")
    l<ApiResponse<GameRecoResponse>> fetchGameFeedCombined();

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/game/feed/review")
    l<ApiResponse<GameDetailReviewsResponse>> fetchGameReviewFeed(@retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/viewReport")
    l<ApiResponse<ActionResponse>> viewReviewReport(@retrofit2.b.c(a = "reviewId") String reviewId);

    /**
     * Here tagId is an int while gameId is a String. Swapping them in a call will not compile, but
     * heroName and pcursor are both Strings and can be swapped silently.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/app/tag/liveStreams")
    l<ApiResponse<GameDetailLiveFeedsResponse>> fetchGameTagLiveStreams(@retrofit2.b.c(a = "gameId") String gameId, @retrofit2.b.c(a = "tagId") int tagId, @retrofit2.b.c(a = "heroName") String heroName, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/comment/list")
    l<ApiResponse<GameReviewCommentListResponse>> fetchGameReviewComments(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit);

    /**
     * replyToCommentId is sent alongside reviewId and content, with nothing here to tell a
     * top-level comment from a reply.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/comment/add")
    l<ApiResponse<GameAddReviewCommentResponse>> addGameReviewComment(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "replyToCommentId") String replyToCommentId, @retrofit2.b.c(a = "content") String content);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/comment/delete")
    l<ApiResponse<GameDeleteReviewCommentResponse>> deleteReviewComment(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "commentId") String commentId);

    /**
     * The sublist is keyed by both reviewId and rootCommentId, so a caller paging replies has to
     * keep both.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/review/comment/sublist")
    l<ApiResponse<GameReviewCommentListResponse>> fetchReviewCommentSubList(@retrofit2.b.c(a = "reviewId") String reviewId, @retrofit2.b.c(a = "rootCommentId") String rootCommentId, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/share/photo")
    l<ApiResponse<ShareInfoResponse>> sharePhoto(@retrofit2.b.c(a = "photoId") String photoId, @retrofit2.b.c(a = "et") String et);

    @retrofit2.b.f(a = "api/gift/all")
    l<ApiResponse<GiftListResponse>> fetchAllGifts();

    @retrofit2.b.o(a = "/api/game/quiz/status")
    l<ApiResponse<GameQuizResponse>> fetchQuizStatus();

    /**
     * cancel is a String rather than a boolean. Whatever text the caller passes is sent unchanged.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/like")
    l<ApiResponse<LikePhotoResponse>> likePhoto(@retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "photoId") String photoId, @retrofit2.b.c(a = "cancel") String cancel, @retrofit2.b.c(a = "referer") String referer);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/comment/like")
    l<ApiResponse<ActionResponse>> likePhotoComment(@retrofit2.b.c(a = "commentId") String commentId, @retrofit2.b.c(a = "photoId") String photoId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/comment/cancelLike")
    l<ApiResponse<ActionResponse>> cancelPhotoCommentLike(@retrofit2.b.c(a = "commentId") String commentId, @retrofit2.b.c(a = "photoId") String photoId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/comment/delete")
    l<ApiResponse<ActionResponse>> deletePhotoComment(@retrofit2.b.c(a = "commentId") String commentId, @retrofit2.b.c(a = "photoId") String photoId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/atList")
    l<ApiResponse<UsersResponse>> fetchAtList(@retrofit2.b.c(a = "userId") String userId);

    /**
     * Unlike most list calls, count is a String here. It is sent as the caller formats it.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/comment/list")
    l<ApiResponse<CommentResponse>> fetchCommentList(@retrofit2.b.c(a = "token") String token, @retrofit2.b.c(a = "photoId") String photoId, @retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "count") String count, @retrofit2.b.c(a = "photoPageType") int photoPageType);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/comment/sublist")
    l<ApiResponse<CommentResponse>> fetchCommentSubList(@retrofit2.b.c(a = "token") String token, @retrofit2.b.c(a = "photoId") String photoId, @retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "rootCommentId") String rootCommentId);

    /**
     * All seven fields are Strings. Both replyTo and replyToCommentId are sent, so a reply carries
     * both ids.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/photo/comment/add")
    l<ApiResponse<AddCommentResponse>> addPhotoComment(@retrofit2.b.c(a = "photoId") String photoId, @retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "referer") String referer, @retrofit2.b.c(a = "content") String content, @retrofit2.b.c(a = "replyTo") String replyTo, @retrofit2.b.c(a = "replyToCommentId") String replyToCommentId, @retrofit2.b.c(a = "copy") String copy);

    /**
     * The Java parameter pageRef goes out as "page_ref", while referer keeps its own name.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/follow")
    @com.velbeno.retrofit.annotation.RequestPolicy
    l<ApiResponse<ActionResponse>> followUser(@retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "ftype") int ftype, @retrofit2.b.c(a = "page_ref") String pageRef, @retrofit2.b.c(a = "referer") String referer);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/report/menu")
    l<ApiResponse<ReportMenuResponse>> fetchReportMenu(@retrofit2.b.c(a = "sourceType") String sourceType);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/info")
    l<ApiResponse<UserResponse>> fetchUserInfo(@retrofit2.b.c(a = "userId") String userId);

    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/profile")
    l<ApiResponse<UserProfileResponse>> fetchUserProfile(@retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "token") String token);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/notify/review")
    l<ApiResponse<QGameReviewNoticeResponse>> fetchReviewNotices(@retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit);

    /**
     * This shares the path api/notify/delete with deleteNotifyById. It removes a group using a
     * time window given as two longs, lastNotifyTime and firstNotifyTime, sent in that order of
     * fields.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/notify/delete")
    l<ApiResponse<ActionResponse>> deleteNotify(@retrofit2.b.c(a = "groupId") String groupId, @retrofit2.b.c(a = "type") int type, @retrofit2.b.c(a = "lastNotifyTime") long lastNotifyTime, @retrofit2.b.c(a = "firstNotifyTime") long firstNotifyTime);

    /**
     * This hits the same path as deleteNotify, but it names a single notification by notifyId
     * instead of a group and time window.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/notify/delete")
    l<ApiResponse<ActionResponse>> deleteNotifyById(@retrofit2.b.c(a = "notifyId") String notifyId);

    /**
     * privacy is a String and count is an int. Both are sent unchanged alongside pcursor and
     * referer.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/feed/profile")
    l<ApiResponse<ProfileFeedResponse>> fetchProfileFeed(@retrofit2.b.c(a = "userId") String userId, @retrofit2.b.c(a = "count") int count, @retrofit2.b.c(a = "privacy") String privacy, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "referer") String referer);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/feed/liked")
    l<ApiResponse<ProfileFeedResponse>> fetchLikedPhotoFeed(@retrofit2.b.c(a = "count") int count, @retrofit2.b.c(a = "pcursor") String pcursor);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/app/tag/photos")
    l<ApiResponse<GameVideoFeedResponse>> fetchGameTagPhotos(@retrofit2.b.c(a = "gameId") String gameId, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "limit") int limit);

    /**
     * Several methods below post to the same path, api/user/modify. Each one sends only the fields
     * it declares, so callers pick the method that matches the fields they want to change.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUserName(@retrofit2.b.c(a = "user_name") String userName);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUserSex(@retrofit2.b.c(a = "user_sex") String userSex);

    /**
     * This sends name and sex together with forceUnique. forceUnique is a primitive boolean, so it
     * is always sent, as either true or false.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUser(@retrofit2.b.c(a = "user_name") String userName, @retrofit2.b.c(a = "user_sex") String userSex, @retrofit2.b.c(a = "forceUnique") boolean forceUnique);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUserBirthday(@retrofit2.b.c(a = "birthdayTs") String birthdayTs);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUserCity(@retrofit2.b.c(a = "cityCode") String cityCode);

    /**
     * This variant sends one multipart value and nothing else. Unlike the form-field variants on
     * this path, it returns UserInfo rather than ModifyUserResponse.
     */
    @retrofit2.b.l
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<UserInfo>> modifyUserPartMultipart(@retrofit2.b.q t.b value);

    /**
     * This is the multipart counterpart of modifyUser. It sends the same three named parts plus
     * one extra unnamed part value in a single request.
     */
    @retrofit2.b.l
    @retrofit2.b.o(a = "api/user/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUserFieldsMultipart(@retrofit2.b.q(a = "user_name") String userName, @retrofit2.b.q(a = "user_sex") String userSex, @retrofit2.b.q(a = "forceUnique") boolean forceUnique, @retrofit2.b.q t.b value);

    /**
     * op and data are passed through as free strings. Their meaning is set by the caller, not by
     * this interface.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/user/description/modify")
    l<ApiResponse<ModifyUserResponse>> modifyUserDescription(@retrofit2.b.c(a = "op") String op, @retrofit2.b.c(a = "data") String data);

    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.o(a = "api/system/experiment")
    l<ApiResponse<ExperimentResponse>> fetchExperiments();

    /**
     * Both startup and stat set read, write and connection timeouts to the same 30000 value. If
     * the limits are meant to match, change all six strings together.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/system/startup")
    @retrofit2.b.k(a = {"readTimeout:30000", "writeTimeout:30000", "connectionTimeout:30000"})
    l<ApiResponse<CommonConfigRegistry>> fetchStartupInfo(@retrofit2.b.c(a = "gp_referer") String gpReferer, @retrofit2.b.t(a = "extId") String extId);

    /**
     * The field order in this signature is the caller's positional order, and all fields except
     * the last are Strings. Adjacent fields such as width/height or idfa/muid are easy to swap
     * without any compile error. lastUpgradePopupTimestamp is the only long.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.o(a = "api/system/stat")
    @retrofit2.b.e
    @retrofit2.b.k(a = {"readTimeout:30000", "writeTimeout:30000", "connectionTimeout:30000"})
    l<ApiResponse<SystemStatConfigRegistry>> reportSystemStat(@retrofit2.b.c(a = "mark") String mark, @retrofit2.b.c(a = "manufacturer") String manufacturer, @retrofit2.b.c(a = "startup") String startup, @retrofit2.b.c(a = "channel") String channel, @retrofit2.b.c(a = "original_channel") String originalChannel, @retrofit2.b.c(a = "data") String data, @retrofit2.b.c(a = "third_platform_tokens") String thirdPlatformTokens, @retrofit2.b.c(a = "baidu_channel_id") String baiduChannelId, @retrofit2.b.c(a = "baidu_user_id") String baiduUserId, @retrofit2.b.c(a = "enable_push") String enablePush, @retrofit2.b.c(a = "signature") String signature, @retrofit2.b.c(a = "idfa") String idfa, @retrofit2.b.c(a = "muid") String muid, @retrofit2.b.c(a = "imeis") String imeis, @retrofit2.b.c(a = "width") String width, @retrofit2.b.c(a = "height") String height, @retrofit2.b.c(a = "shumeng_id") String shumengId, @retrofit2.b.c(a = "umid") String umid, @retrofit2.b.c(a = "lastUpgradePopupTimestamp") long lastUpgradePopupTimestamp);

    /**
     * Every entry in the map becomes a field under its own key. The caller fully controls which
     * names are sent.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/system/leave")
    l<ApiResponse<ActionResponse>> reportSystemLeave(@retrofit2.b.d Map<String, String> params);

    /**
     * mark and data also appear in reportSystemStat, but here they are sent with sdk and source to
     * a separate update-check path.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/system/gameZone/checkUpdate")
    l<ApiResponse<UpdateResponse>> checkUpdate(@retrofit2.b.c(a = "mark") String mark, @retrofit2.b.c(a = "data") String data, @retrofit2.b.c(a = "sdk") String sdk, @retrofit2.b.c(a = "source") String source);

    /**
     * Here et is sent together with authorId and liveStreamTitle. sharePhoto sends et with only
     * photoId.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/share/liveStream")
    l<ApiResponse<ShareInfoResponse>> shareLiveStream(@retrofit2.b.c(a = "liveStreamId") String liveStreamId, @retrofit2.b.c(a = "et") String et, @retrofit2.b.c(a = "authorId") String authorId, @retrofit2.b.c(a = "liveStreamTitle") String liveStreamTitle);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/share/profile")
    l<ApiResponse<ShareInfoResponse>> shareProfile(@retrofit2.b.c(a = "userId") String userId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/app/tag/list")
    l<ApiResponse<GameDetailLiveTagResponse>> fetchGameTags(@retrofit2.b.c(a = "gameId") String gameId);

    @retrofit2.b.o(a = "api/search/reco")
    l<ApiResponse<SearchHotWordResponse>> fetchHotSearchWords();

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/search/suggest")
    l<ApiResponse<SearchSuggestResponse>> fetchSearchSuggestions(@retrofit2.b.c(a = "keyword") String keyword);

    @retrofit2.b.f(a = "api/banner/home")
    l<ApiResponse<HomeBannerResponse>> fetchHomeBanners();

    @retrofit2.b.e
    @retrofit2.b.o(a = "/api/feed/reco/livestream")
    l<ApiResponse<HomeLiveFeedsResponse>> fetchRecommendLiveFeed(@retrofit2.b.c(a = "pcursor") String pcursor);

    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/feed/reco/photo")
    l<ApiResponse<HomeFeedResponse>> fetchRecommendPhotoFeed(@retrofit2.b.c(a = "count") int count, @retrofit2.b.c(a = "isFirstPage") boolean isFirstPage);

    @retrofit2.b.o(a = "/api/feed/reco/follow/livestream")
    l<ApiResponse<HomeFeedResponse>> fetchFollowLiveStreamFeed();

    /**
     * The nine fields include two paging inputs, page and pcursor, plus an id sent as a long.
     * Callers must pass all of them, even when only one paging style is used.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/feed/myfollow/photo")
    l<ApiResponse<HomeFeedResponse>> fetchFollowPhotoFeed(@retrofit2.b.c(a = "type") int type, @retrofit2.b.c(a = "page") int page, @retrofit2.b.c(a = "token") String token, @retrofit2.b.c(a = "count") int count, @retrofit2.b.c(a = "id") long id, @retrofit2.b.c(a = "pcursor") String pcursor, @retrofit2.b.c(a = "refreshTimes") int refreshTimes, @retrofit2.b.c(a = "coldStart") boolean coldStart, @retrofit2.b.c(a = "source") int source);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/feed/myfollow/livestream")
    l<ApiResponse<HomeFeedResponse>> fetchFollowLiveFeed(@retrofit2.b.c(a = "token") String token, @retrofit2.b.c(a = "count") int count, @retrofit2.b.c(a = "pcursor") String pcursor);

    /**
     * Token and signature are sent as a pair under the names "qrLoginToken" and
     * "qrLoginSignature".
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/login/qr/receive")
    l<ApiResponse<TokenResponse>> receiveQrLogin(@retrofit2.b.c(a = "qrLoginToken") String qrLoginToken, @retrofit2.b.c(a = "qrLoginSignature") String qrLoginSignature);

    /**
     * The Java parameter qrLoginType is sent under the name "loginType".
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/login/qr/start")
    l<ApiResponse<LoginByKwaiStartResponse>> startQrLogin(@retrofit2.b.c(a = "loginType") String qrLoginType);

    /**
     * This is keyed by liveStreamId, unlike fetchAllGifts, which takes no argument.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "api/gift/list")
    l<ApiResponse<GiftListResponse>> fetchLiveGifts(@retrofit2.b.c(a = "liveStreamId") String liveStreamId);

    @retrofit2.b.e
    @retrofit2.b.o(a = "api/system/report")
    l<ApiResponse<ActionResponse>> reportSystemValue(@retrofit2.b.c(a = "value") String value);

    @retrofit2.b.o(a = "/api/tag/interest/config")
    l<ApiResponse<CustomGameRecommendResponse>> fetchInterestConfig();
}
