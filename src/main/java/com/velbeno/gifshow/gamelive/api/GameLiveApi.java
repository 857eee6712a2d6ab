/*
 * Declares, as a Retrofit service interface with no state of its own, the HTTP endpoints the
 * client calls for live streams, games and their reviews, search, photo comments, user profiles,
 * notifications, feeds, QR login and startup reporting. Each method maps to one request whose
 * arguments become form fields, a URL query parameter or multipart parts. Each returns an RxJava
 * Observable of ApiResponse wrapping the typed body, so the request is only made once a caller
 * subscribes. Several methods share one endpoint and differ only in which fields they send. Paged
 * lists take a pcursor string field.
 */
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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Paths here come in two forms. Retrofit resolves a path with a leading slash against the host
 * root and drops any path segment of the base URL. It resolves a path without one relative to the
 * base URL's path. Both give the same URL only while the base URL has no path segment, so keep the
 * existing form when copying an endpoint.
 */
public interface GameLiveApi {

    @retrofit2.http.POST("/api/live/getEndSummary")
    @retrofit2.http.FormUrlEncoded
    Observable<ApiResponse<QLivePushEndInfo>> fetchLiveEndSummary(@retrofit2.http.Field("liveStreamId") String liveStreamId);

    /**
     * Returns the same QLivePlayConfig type as startLivePlay but sends only the author field,
     * without the tag and broadcast fields.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/live/getNewProviderPlayUrl")
    Observable<ApiResponse<QLivePlayConfig>> fetchNewPlayUrl(@retrofit2.http.Field("author") String author);

    /**
     * Wraps a closed-stream recommendation response and is keyed by the same liveStreamId field as
     * fetchLiveEndSummary.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/live/getEndRecommend")
    Observable<ApiResponse<LivePlayeClosedRecommendLiveResponse>> fetchLiveEndRecommend(@retrofit2.http.Field("liveStreamId") String liveStreamId);

    @retrofit2.http.POST("/api/tag/interest")
    Observable<ApiResponse<GameInterestTagResponse>> fetchGameInterestTags();

    /**
     * The interests are sent as one preformatted string. The boolean is converted with
     * String.valueOf, so isEdit true goes out as isEdit=true.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/tag/interest/update")
    Observable<ApiResponse<ActionResponse>> updateInterestTags(@retrofit2.http.Field("interests") String interests, @retrofit2.http.Field("isEdit") boolean isEdit);

    /**
     * Ints are sent as decimal text, e.g. limit 10 becomes limit=10 in the form body.
     */
    @retrofit2.http.POST("/api/game/reco")
    @retrofit2.http.FormUrlEncoded
    Observable<ApiResponse<HomeLiveGameRecommendResponse>> fetchRecommendedGames(@retrofit2.http.Field("limit") int limit);

    /**
     * count is sent as given, e.g. 5 becomes count=5. Nothing in the interface bounds it to
     * positive values.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/live/like")
    Observable<ApiResponse<LiveLikeResponse>> likeLive(@retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("count") int count);

    /**
     * copied is serialised as the text true or false beside the comment content.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/live/comment")
    Observable<ApiResponse<ActionResponse>> commentLive(@retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("content") String content, @retrofit2.http.Field("copied") boolean copied);

    /**
     * The wire name comes from the annotation, not the Java parameter, so expTag is posted as
     * exp_tag. A null broadcastInfo is omitted from the body rather than sent empty.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/live/startPlay")
    Observable<ApiResponse<QLivePlayConfig>> startLivePlay(@retrofit2.http.Field("author") String author, @retrofit2.http.Field("exp_tag") String expTag, @retrofit2.http.Field("broadcastInfo") String broadcastInfo);

    /**
     * Takes a photoCount rather than page and count, unlike the per-kind searches below, yet
     * returns the same SearchResultResponse type.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/search")
    Observable<ApiResponse<SearchResultResponse>> searchAll(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("photoCount") int photoCount);

    /**
     * Paged by page number and count. For example, page 2 with count 20 posts key, page=2 and
     * count=20.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/search/user")
    Observable<ApiResponse<SearchResultResponse>> searchUsers(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("page") int page, @retrofit2.http.Field("count") int count);

    /**
     * Same field set and response type as searchUsers; only the path selects photos.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/search/photo")
    Observable<ApiResponse<SearchResultResponse>> searchPhotos(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("page") int page, @retrofit2.http.Field("count") int count);

    /**
     * Same field set as the other per-kind searches; only the path selects games.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/search/game")
    Observable<ApiResponse<SearchResultResponse>> searchGames(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("page") int page, @retrofit2.http.Field("count") int count);

    /**
     * Same field set as the other per-kind searches; only the path selects live streams.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/search/live")
    Observable<ApiResponse<SearchResultResponse>> searchLive(@retrofit2.http.Field("key") String key, @retrofit2.http.Field("page") int page, @retrofit2.http.Field("count") int count);

    /**
     * Annotation order does not matter to Retrofit: the POST and form-encoded markers may appear
     * in either order, as they do across this interface.
     */
    @retrofit2.http.POST("/api/game/category")
    @retrofit2.http.FormUrlEncoded
    Observable<ApiResponse<GameCategoryListResponse>> fetchGameCategories(@retrofit2.http.Field("limit") int limit);

    /**
     * The Java parameter is named tag, but the value is posted under the field name category.
     */
    @retrofit2.http.POST("/api/game/list")
    @retrofit2.http.FormUrlEncoded
    Observable<ApiResponse<GameListResponse>> fetchGameList(@retrofit2.http.Field("category") String tag);

    /**
     * Posts the game under the field name id, whereas the follow and score endpoints use gameId.
     */
    @retrofit2.http.POST("/api/game/info")
    @retrofit2.http.FormUrlEncoded
    Observable<ApiResponse<GameInfoResponse>> fetchGameInfo(@retrofit2.http.Field("id") String id);

    /**
     * Returns GameReviewLikeResponse, the same wrapper type the review like, dislike and delete
     * calls use.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/game/follow")
    Observable<ApiResponse<GameReviewLikeResponse>> followGame(@retrofit2.http.Field("gameId") String gameId);

    /**
     * Sibling of followGame on the cancel sub-path, with the same field and response type.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/game/follow/cancel")
    Observable<ApiResponse<GameReviewLikeResponse>> unfollowGame(@retrofit2.http.Field("gameId") String gameId);

    /**
     * A null pcursor drops the field from the body, so a request without a cursor carries no
     * fields.
     */
    @retrofit2.http.POST("/api/game/follow/list")
    @retrofit2.http.FormUrlEncoded
    Observable<ApiResponse<GameListResponse>> fetchFollowedGames(@retrofit2.http.Field("pcursor") String pcursor);

    /**
     * Single-field request; a null gameId leaves the body empty.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/game/score/latest")
    Observable<ApiResponse<GameScoreResponse>> fetchLatestGameScore(@retrofit2.http.Field("gameId") String gameId);

    /**
     * Posts four fields. order is an int code passed through unchanged; this interface gives no
     * meaning to its values.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/list")
    Observable<ApiResponse<GameDetailReviewsResponse>> fetchGameReviewList(@retrofit2.http.Field("gameId") String gameId, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit, @retrofit2.http.Field("order") int order);

    /**
     * Reports the author of a stream. reportAudience adds a reportedUserId field to the same set.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/report/author")
    Observable<ApiResponse<ReportResponse>> reportAuthor(@retrofit2.http.Field("refer") String refer, @retrofit2.http.Field("prerefer") String prerefer, @retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("reportType") int reportType);

    /**
     * Same fields as reportAuthor plus reportedUserId, sent to the audience report path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/report/audience")
    Observable<ApiResponse<ReportResponse>> reportAudience(@retrofit2.http.Field("refer") String refer, @retrofit2.http.Field("prerefer") String prerefer, @retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("reportedUserId") String reportedUserId, @retrofit2.http.Field("reportType") int reportType);

    /**
     * Posts reviewId with userId. dislikeGameReview sends the identical pair to a different path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/like")
    Observable<ApiResponse<GameReviewLikeResponse>> likeGameReview(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("userId") String userId);

    /**
     * Mirror of likeGameReview on the dislike path, with the same fields and response type.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/dislike")
    Observable<ApiResponse<GameReviewLikeResponse>> dislikeGameReview(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("userId") String userId);

    /**
     * Unlike like and dislike, this pairs reviewId with gameId instead of userId.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/delete")
    Observable<ApiResponse<GameReviewLikeResponse>> deleteGameReview(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("gameId") String gameId);

    /**
     * Fields are emitted in parameter order: pcursor, userId, limit.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/profile")
    Observable<ApiResponse<GameReviewsResponse>> fetchGameReviewProfile(@retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("limit") int limit);

    /**
     * No parameters, so no form encoding and an empty POST.
     */
    @retrofit2.http.POST("/api/game/feed/combine")
    Observable<ApiResponse<GameRecoResponse>> fetchGameFeedCombined();

    /**
     * Paged feed of reviews returning the same GameDetailReviewsResponse type as
     * fetchGameReviewList, but not scoped to a game.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/game/feed/review")
    Observable<ApiResponse<GameDetailReviewsResponse>> fetchGameReviewFeed(@retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit);

    /**
     * Posts only reviewId and expects a generic ActionResponse.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/viewReport")
    Observable<ApiResponse<ActionResponse>> viewReviewReport(@retrofit2.http.Field("reviewId") String reviewId);

    /**
     * tagId is an int and heroName a string. A null heroName or pcursor is left out of the body
     * while the other fields are still sent.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/app/tag/liveStreams")
    Observable<ApiResponse<GameDetailLiveFeedsResponse>> fetchGameTagLiveStreams(@retrofit2.http.Field("gameId") String gameId, @retrofit2.http.Field("tagId") int tagId, @retrofit2.http.Field("heroName") String heroName, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit);

    /**
     * Top-level comment page for one review. fetchReviewCommentSubList returns the same type for
     * replies under a root comment.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/comment/list")
    Observable<ApiResponse<GameReviewCommentListResponse>> fetchGameReviewComments(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit);

    /**
     * A null replyToCommentId omits that field, which is how a request without a reply target is
     * formed.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/comment/add")
    Observable<ApiResponse<GameAddReviewCommentResponse>> addGameReviewComment(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("replyToCommentId") String replyToCommentId, @retrofit2.http.Field("content") String content);

    /**
     * Needs both the review and the comment id; the response has its own delete type rather than
     * ActionResponse.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/comment/delete")
    Observable<ApiResponse<GameDeleteReviewCommentResponse>> deleteReviewComment(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("commentId") String commentId);

    /**
     * Like fetchGameReviewComments, with an extra rootCommentId field selecting the thread.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/review/comment/sublist")
    Observable<ApiResponse<GameReviewCommentListResponse>> fetchReviewCommentSubList(@retrofit2.http.Field("reviewId") String reviewId, @retrofit2.http.Field("rootCommentId") String rootCommentId, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit);

    /**
     * Relative path, resolved under the base URL's path, unlike the slash-prefixed share endpoint
     * for live streams.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/share/photo")
    Observable<ApiResponse<ShareInfoResponse>> sharePhoto(@retrofit2.http.Field("photoId") String photoId, @retrofit2.http.Field("et") String et);

    /**
     * GET with no parameters, so nothing is encoded. fetchLiveGifts posts a liveStreamId to a
     * different gift path instead.
     */
    @retrofit2.http.GET("api/gift/all")
    Observable<ApiResponse<GiftListResponse>> fetchAllGifts();

    /**
     * Empty POST with no body fields.
     */
    @retrofit2.http.POST("/api/game/quiz/status")
    Observable<ApiResponse<GameQuizResponse>> fetchQuizStatus();

    /**
     * cancel is a String, not a boolean, so the caller supplies the literal value that is posted.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/like")
    Observable<ApiResponse<LikePhotoResponse>> likePhoto(@retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("photoId") String photoId, @retrofit2.http.Field("cancel") String cancel, @retrofit2.http.Field("referer") String referer);

    /**
     * Posts commentId and photoId. The cancel and delete calls below use the same pair on sibling
     * paths.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/comment/like")
    Observable<ApiResponse<ActionResponse>> likePhotoComment(@retrofit2.http.Field("commentId") String commentId, @retrofit2.http.Field("photoId") String photoId);

    /**
     * Same fields as likePhotoComment, on the cancelLike path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/comment/cancelLike")
    Observable<ApiResponse<ActionResponse>> cancelPhotoCommentLike(@retrofit2.http.Field("commentId") String commentId, @retrofit2.http.Field("photoId") String photoId);

    /**
     * Same fields as likePhotoComment, on the delete path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/comment/delete")
    Observable<ApiResponse<ActionResponse>> deletePhotoComment(@retrofit2.http.Field("commentId") String commentId, @retrofit2.http.Field("photoId") String photoId);

    /**
     * Single userId field; the response is a UsersResponse list wrapper.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/atList")
    Observable<ApiResponse<UsersResponse>> fetchAtList(@retrofit2.http.Field("userId") String userId);

    /**
     * Carries the RequestPolicy annotation as well as the Retrofit ones. count is a String here
     * while other list calls take an int, so its text is sent exactly as given.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/comment/list")
    Observable<ApiResponse<CommentResponse>> fetchCommentList(@retrofit2.http.Field("token") String token, @retrofit2.http.Field("photoId") String photoId, @retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("count") String count, @retrofit2.http.Field("photoPageType") int photoPageType);

    /**
     * Shares the token, photoId, userId and pcursor fields with fetchCommentList, adding
     * rootCommentId and dropping count and photoPageType.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/comment/sublist")
    Observable<ApiResponse<CommentResponse>> fetchCommentSubList(@retrofit2.http.Field("token") String token, @retrofit2.http.Field("photoId") String photoId, @retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("rootCommentId") String rootCommentId);

    /**
     * Seven string fields. Any null among replyTo, replyToCommentId or copy is left out of the
     * body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/photo/comment/add")
    Observable<ApiResponse<AddCommentResponse>> addPhotoComment(@retrofit2.http.Field("photoId") String photoId, @retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("referer") String referer, @retrofit2.http.Field("content") String content, @retrofit2.http.Field("replyTo") String replyTo, @retrofit2.http.Field("replyToCommentId") String replyToCommentId, @retrofit2.http.Field("copy") String copy);

    /**
     * ftype is an int code posted as decimal, and pageRef goes out under the wire name page_ref.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/follow")
    @com.velbeno.retrofit.annotation.RequestPolicy
    Observable<ApiResponse<ActionResponse>> followUser(@retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("ftype") int ftype, @retrofit2.http.Field("page_ref") String pageRef, @retrofit2.http.Field("referer") String referer);

    /**
     * sourceType is posted as a string selecting which menu is returned.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/report/menu")
    Observable<ApiResponse<ReportMenuResponse>> fetchReportMenu(@retrofit2.http.Field("sourceType") String sourceType);

    /**
     * Only userId is sent; fetchUserProfile adds a token field and returns a different type.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/info")
    Observable<ApiResponse<UserResponse>> fetchUserInfo(@retrofit2.http.Field("userId") String userId);

    /**
     * Carries RequestPolicy like the comment list, startup and some feed calls.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/profile")
    Observable<ApiResponse<UserProfileResponse>> fetchUserProfile(@retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("token") String token);

    /**
     * Paged by pcursor and limit, like the review list calls.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/notify/review")
    Observable<ApiResponse<QGameReviewNoticeResponse>> fetchReviewNotices(@retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit);

    /**
     * Shares its path with deleteNotifyById but sends a group, an int type and two long
     * timestamps, each posted as decimal text.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/notify/delete")
    Observable<ApiResponse<ActionResponse>> deleteNotify(@retrofit2.http.Field("groupId") String groupId, @retrofit2.http.Field("type") int type, @retrofit2.http.Field("lastNotifyTime") long lastNotifyTime, @retrofit2.http.Field("firstNotifyTime") long firstNotifyTime);

    /**
     * Same path as deleteNotify with only notifyId, so the server tells the two forms apart by
     * which fields are present.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/notify/delete")
    Observable<ApiResponse<ActionResponse>> deleteNotifyById(@retrofit2.http.Field("notifyId") String notifyId);

    /**
     * Five fields; privacy is a string passed through unchanged.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/feed/profile")
    Observable<ApiResponse<ProfileFeedResponse>> fetchProfileFeed(@retrofit2.http.Field("userId") String userId, @retrofit2.http.Field("count") int count, @retrofit2.http.Field("privacy") String privacy, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("referer") String referer);

    /**
     * Takes only count and pcursor, with no userId field.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/feed/liked")
    Observable<ApiResponse<ProfileFeedResponse>> fetchLikedPhotoFeed(@retrofit2.http.Field("count") int count, @retrofit2.http.Field("pcursor") String pcursor);

    /**
     * Relative path, while the sibling tag list and live-stream endpoints use a leading slash.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/app/tag/photos")
    Observable<ApiResponse<GameVideoFeedResponse>> fetchGameTagPhotos(@retrofit2.http.Field("gameId") String gameId, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("limit") int limit);

    /**
     * The modify methods share this path. Each sends only its own fields, so the server receives
     * just the attributes being changed.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUserName(@retrofit2.http.Field("user_name") String userName);

    /**
     * Sends only user_sex on the shared modify path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUserSex(@retrofit2.http.Field("user_sex") String userSex);

    /**
     * Combines name and sex with forceUnique, posted as true or false.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUser(@retrofit2.http.Field("user_name") String userName, @retrofit2.http.Field("user_sex") String userSex, @retrofit2.http.Field("forceUnique") boolean forceUnique);

    /**
     * birthdayTs is a String, so the caller formats the timestamp before passing it.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUserBirthday(@retrofit2.http.Field("birthdayTs") String birthdayTs);

    /**
     * Sends only cityCode on the shared modify path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUserCity(@retrofit2.http.Field("cityCode") String cityCode);

    @retrofit2.http.Multipart
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<UserInfo>> modifyUserPartMultipart(@retrofit2.http.Part MultipartBody.Part value);

    /**
     * Named parts that are not a RequestBody pass through the configured request body converter,
     * so how the String and boolean parts are encoded depends on that converter. The unnamed part
     * supplies its own headers.
     */
    @retrofit2.http.Multipart
    @retrofit2.http.POST("api/user/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUserFieldsMultipart(@retrofit2.http.Part("user_name") String userName, @retrofit2.http.Part("user_sex") String userSex, @retrofit2.http.Part("forceUnique") boolean forceUnique, @retrofit2.http.Part MultipartBody.Part value);

    /**
     * op and data are opaque strings here; their allowed values are not defined by this interface.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/user/description/modify")
    Observable<ApiResponse<ModifyUserResponse>> modifyUserDescription(@retrofit2.http.Field("op") String op, @retrofit2.http.Field("data") String data);

    /**
     * Empty POST also tagged with RequestPolicy.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.POST("api/system/experiment")
    Observable<ApiResponse<ExperimentResponse>> fetchExperiments();

    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/system/startup")
    @retrofit2.http.Headers({"readTimeout:30000", "writeTimeout:30000", "connectionTimeout:30000"})
    Observable<ApiResponse<CommonConfigRegistry>> fetchStartupInfo(@retrofit2.http.Field("gp_referer") String gpReferer, @retrofit2.http.Query("extId") String extId);

    /**
     * Posts nineteen form fields, all strings except lastUpgradePopupTimestamp, which goes out as
     * a decimal long. Any null field is dropped from the body. The same three 30000 headers as
     * fetchStartupInfo are attached.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.POST("api/system/stat")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.Headers({"readTimeout:30000", "writeTimeout:30000", "connectionTimeout:30000"})
    Observable<ApiResponse<SystemStatConfigRegistry>> reportSystemStat(@retrofit2.http.Field("mark") String mark, @retrofit2.http.Field("manufacturer") String manufacturer, @retrofit2.http.Field("startup") String startup, @retrofit2.http.Field("channel") String channel, @retrofit2.http.Field("original_channel") String originalChannel, @retrofit2.http.Field("data") String data, @retrofit2.http.Field("third_platform_tokens") String thirdPlatformTokens, @retrofit2.http.Field("baidu_channel_id") String baiduChannelId, @retrofit2.http.Field("baidu_user_id") String baiduUserId, @retrofit2.http.Field("enable_push") String enablePush, @retrofit2.http.Field("signature") String signature, @retrofit2.http.Field("idfa") String idfa, @retrofit2.http.Field("muid") String muid, @retrofit2.http.Field("imeis") String imeis, @retrofit2.http.Field("width") String width, @retrofit2.http.Field("height") String height, @retrofit2.http.Field("shumeng_id") String shumengId, @retrofit2.http.Field("umid") String umid, @retrofit2.http.Field("lastUpgradePopupTimestamp") long lastUpgradePopupTimestamp);

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException if the map
     * itself, or any key or value in it, is null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/system/leave")
    Observable<ApiResponse<ActionResponse>> reportSystemLeave(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * Four string fields on a nested path resolved relative to the base URL.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/system/gameZone/checkUpdate")
    Observable<ApiResponse<UpdateResponse>> checkUpdate(@retrofit2.http.Field("mark") String mark, @retrofit2.http.Field("data") String data, @retrofit2.http.Field("sdk") String sdk, @retrofit2.http.Field("source") String source);

    /**
     * Slash-prefixed, so it resolves from the host root, unlike sharePhoto and shareProfile.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/share/liveStream")
    Observable<ApiResponse<ShareInfoResponse>> shareLiveStream(@retrofit2.http.Field("liveStreamId") String liveStreamId, @retrofit2.http.Field("et") String et, @retrofit2.http.Field("authorId") String authorId, @retrofit2.http.Field("liveStreamTitle") String liveStreamTitle);

    /**
     * Relative path with a single userId field.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/share/profile")
    Observable<ApiResponse<ShareInfoResponse>> shareProfile(@retrofit2.http.Field("userId") String userId);

    /**
     * Returns the tag list that supplies the tagId values fetchGameTagLiveStreams takes.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/app/tag/list")
    Observable<ApiResponse<GameDetailLiveTagResponse>> fetchGameTags(@retrofit2.http.Field("gameId") String gameId);

    /**
     * Empty POST; no form annotation because there are no fields.
     */
    @retrofit2.http.POST("api/search/reco")
    Observable<ApiResponse<SearchHotWordResponse>> fetchHotSearchWords();

    /**
     * keyword is posted per call with no batching in this interface.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/search/suggest")
    Observable<ApiResponse<SearchSuggestResponse>> fetchSearchSuggestions(@retrofit2.http.Field("keyword") String keyword);

    /**
     * GET with no parameters.
     */
    @retrofit2.http.GET("api/banner/home")
    Observable<ApiResponse<HomeBannerResponse>> fetchHomeBanners();

    /**
     * Paged by pcursor only; a null cursor sends an empty form body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/api/feed/reco/livestream")
    Observable<ApiResponse<HomeLiveFeedsResponse>> fetchRecommendLiveFeed(@retrofit2.http.Field("pcursor") String pcursor);

    /**
     * isFirstPage is sent as true or false along with count.
     */
    @com.velbeno.retrofit.annotation.RequestPolicy
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/feed/reco/photo")
    Observable<ApiResponse<HomeFeedResponse>> fetchRecommendPhotoFeed(@retrofit2.http.Field("count") int count, @retrofit2.http.Field("isFirstPage") boolean isFirstPage);

    /**
     * Empty POST to a slash-prefixed path.
     */
    @retrofit2.http.POST("/api/feed/reco/follow/livestream")
    Observable<ApiResponse<HomeFeedResponse>> fetchFollowLiveStreamFeed();

    /**
     * Nine fields. id is a long and coldStart a boolean, each converted to text; type, page,
     * count, refreshTimes and source go out as decimal ints.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/feed/myfollow/photo")
    Observable<ApiResponse<HomeFeedResponse>> fetchFollowPhotoFeed(@retrofit2.http.Field("type") int type, @retrofit2.http.Field("page") int page, @retrofit2.http.Field("token") String token, @retrofit2.http.Field("count") int count, @retrofit2.http.Field("id") long id, @retrofit2.http.Field("pcursor") String pcursor, @retrofit2.http.Field("refreshTimes") int refreshTimes, @retrofit2.http.Field("coldStart") boolean coldStart, @retrofit2.http.Field("source") int source);

    /**
     * token, count and pcursor, the same trio fetchFollowPhotoFeed sends among its fields.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/feed/myfollow/livestream")
    Observable<ApiResponse<HomeFeedResponse>> fetchFollowLiveFeed(@retrofit2.http.Field("token") String token, @retrofit2.http.Field("count") int count, @retrofit2.http.Field("pcursor") String pcursor);

    /**
     * Sends a token and signature pair; the response is a TokenResponse.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/login/qr/receive")
    Observable<ApiResponse<TokenResponse>> receiveQrLogin(@retrofit2.http.Field("qrLoginToken") String qrLoginToken, @retrofit2.http.Field("qrLoginSignature") String qrLoginSignature);

    /**
     * The Java parameter qrLoginType is posted as loginType.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/login/qr/start")
    Observable<ApiResponse<LoginByKwaiStartResponse>> startQrLogin(@retrofit2.http.Field("loginType") String qrLoginType);

    /**
     * Scoped to a stream, unlike fetchAllGifts, which uses GET on a different path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/gift/list")
    Observable<ApiResponse<GiftListResponse>> fetchLiveGifts(@retrofit2.http.Field("liveStreamId") String liveStreamId);

    /**
     * Single string value posted to the system report path.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("api/system/report")
    Observable<ApiResponse<ActionResponse>> reportSystemValue(@retrofit2.http.Field("value") String value);

    /**
     * Empty POST to a slash-prefixed path under the interest tag endpoints.
     */
    @retrofit2.http.POST("/api/tag/interest/config")
    Observable<ApiResponse<CustomGameRecommendResponse>> fetchInterestConfig();
}
