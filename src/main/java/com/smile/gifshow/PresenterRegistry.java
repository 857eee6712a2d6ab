/*
 * Builds the table that pairs each presenter class with the binder or injector object that serves
 * it, by calling the statically imported Injectors.register once per pair. Every pair is written
 * out by hand inside the single static method registerAllPresenters. The class keeps no fields and
 * no state, so any lasting effect lives wherever register keeps the pairs. Keys are class
 * literals, many of them nested classes written as Outer.Inner, and each value is a new object
 * built in the same call. The calls run top to bottom in one pass, grouped roughly by package:
 * account, detail, gamelive, homepage, recycler, reminder, settings, game detail, the plugin
 * packages, profile and finally search.
 */
package com.smile.gifshow;

import static com.smile.gifshow.annotation.inject.Injectors.register;

import com.velbeno.gifshow.account.kwaitoken.KwaiTokenDialog;
import com.velbeno.gifshow.account.kwaitoken.KwaiTokenDialogPresenter1Binder;
import com.velbeno.gifshow.account.kwaitoken.KwaiTokenDialogPresenter2Binder;
import com.velbeno.gifshow.detail.comment.presenter.CommentAuthorPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentAvatarPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentBasePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentClickPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentContentPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentCreateTimePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentFanstopRecommendPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentForwardPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentFriendLocalPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentHeaderPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentHotSubCountPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentItemLayoutPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentLikePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentPhotoLikePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentReplyAuthorPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentSelectionPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentSendStatusPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentSubMoreItemPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentVerticalLinePresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentHeaderPresenterBinder;
import com.velbeno.gifshow.detail.comment.presenter.CommentItemPresenter;
import com.velbeno.gifshow.detail.comment.presenter.CommentItemPresenterBinder;
import com.velbeno.gifshow.detail.comment.presenter.CommentHotSubCountPresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentItemLayoutPresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentLikePresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentPhotoLikePresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentReplyAuthorPresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentSelectionPresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentSendStatusPresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentSubMoreItemPresenterInjector;
import com.velbeno.gifshow.detail.comment.presenter.CommentVerticalLinePresenterInjector;
import com.velbeno.gifshow.detail.presenter.AvatarPresenter;
// import com.velbeno.gifshow.detail.presenter.BaseDetailPresenter;
import com.velbeno.gifshow.detail.presenter.DetailLogPresenter;
import com.velbeno.gifshow.detail.presenter.DetailLogPresenterInjector;
import com.velbeno.gifshow.detail.presenter.DownloadProgressPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoAtlasPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoCoverPresenter;
import com.velbeno.gifshow.detail.presenter.PhotoLastestFramePresenter;
import com.velbeno.gifshow.detail.presenter.PhotoMediaPlayerPresenter;
// import com.velbeno.gifshow.detail.presenter.PhotoPlayerPresenter;
import com.velbeno.gifshow.detail.presenter.PlayProgressPresenter;
import com.velbeno.gifshow.detail.presenter.ScaleHelpPresenter;
import com.velbeno.gifshow.detail.presenter.TextureViewPresenter;
// import com.velbeno.gifshow.detail.presenter.VideoStatePresenter;
import com.velbeno.gifshow.detail.presenter.comment.PhotoCommentPresenter;
import com.velbeno.gifshow.detail.presenter.comment.SlideBarragePresenter;
import com.velbeno.gifshow.detail.presenter.comment.SlidePlayCommentMarqueePresenter;
import com.velbeno.gifshow.detail.presenter.comment.SlidePlayCommentPresenter;
import com.velbeno.gifshow.detail.presenter.comment.SlidePlayTwoLineCommentMarqueePresenter;
import com.velbeno.gifshow.detail.presenter.global.PhotoDetailFlowPresenter;
import com.velbeno.gifshow.detail.presenter.global.PhotoPhoneCallPresenter;
import com.velbeno.gifshow.detail.presenter.lyric.LyricCollapsePresenter;
import com.velbeno.gifshow.detail.presenter.lyric.LyricExpandPresenter;
import com.velbeno.gifshow.detail.presenter.lyric.LyricTogglePresenter;
import com.velbeno.gifshow.detail.presenter.lyric.PhotoBlurCoverPresenter;
import com.velbeno.gifshow.detail.presenter.lyric.PhotoBlurCoverBinder;
import com.velbeno.gifshow.detail.presenter.noneslide.FragmentPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.LikePresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.PhotoSlidingTabPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.VerticalPhotoScrollPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.ViewPosSelfAdaptionPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.LikePresenterBinder;
import com.velbeno.gifshow.detail.presenter.noneslide.label.ATButtonPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.EditorPanelPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.HorizontalIndicatorPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoDisclaimerPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoImagePresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoLabelPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.RecommendLabelPresenterInjector;
import com.velbeno.gifshow.detail.presenter.noneslide.label.CommentsBoxPresenterInjector;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.BackPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.DetailPlayLiveTipPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.FollowPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ForwardPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.MoreButtonPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ReportPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.SameFramePopupWindowPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ToolbarPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.FollowPresenterInjector;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayEmptyPhotoPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayGestureGuidePresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayLongAtlasPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayPhotoLikePresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayRefreshAnimPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayScreenPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayTextureViewSizePresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayVerticalCoverPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayVerticalPhotoTouchPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayBottomFollowPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayCaptionPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayForwardPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayInappropriatePresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayLivePresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoDisclaimerPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoEditHolderPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoGroupPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoImagePresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoLabelPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayVideoLoadingProgressPresenter;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoImagePresenterInjector;
import com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayUserNamePresenterInjector;
import com.velbeno.gifshow.detail.presenter.slide.preload.PhotoPreloadPresenter;
import com.velbeno.gifshow.detail.presenter.slide.preload.SlidePlayPhotoPreloadPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayTextureViewSizeInjector;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayVisibilityPresenter;
import com.velbeno.gifshow.detail.presenter.swipe.PhotoHorizontalSwipePresenter;
import com.velbeno.gifshow.detail.presenter.swipe.PhotoVerticalSwipePresenter;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.SearchItemPositionBinder;
// import com.velbeno.gifshow.fragment.user.UserPresenter;
import com.velbeno.gifshow.gamelive.adapter.GameCustomTagListAdapter;
import com.velbeno.gifshow.gamelive.adapter.GameFollowListAdapter;
import com.velbeno.gifshow.gamelive.adapter.GameRecommendListAdapter;
import com.velbeno.gifshow.gamelive.adapter.ReviewPhotoAdapter;
import com.velbeno.gifshow.gamelive.fragment.GameDownloadPopupFragment;
import com.velbeno.gifshow.gamelive.fragment.GameEditorPanelFragment;
import com.velbeno.gifshow.gamelive.fragment.HomeGameCategoryFragment;
import com.velbeno.gifshow.gamelive.fragment.UneditablePresenterInjector;
// import com.velbeno.gifshow.gamelive.presenter.GameRecommendBasePresenter;
// import com.velbeno.gifshow.gamelive.presenter.GameRecommendPresenter;
import com.velbeno.gifshow.gamelive.presenter.GameReviewListItemPresenter;
import com.velbeno.gifshow.gamelive.presenter.LiveStreamAutoScrollPresenter;
import com.velbeno.gifshow.gamelive.presenter.LiveStreamItemPresenter;
import com.velbeno.gifshow.gamelive.presenter.RecommendLiveItemWidthPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.GameBannerPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotDiscussItemPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotReviewItemPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.RecommendGameCardBasicPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.RecommendGameCardCoverPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameBannerPartPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameDailyRecommendPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameRecoTitleViewPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewRatingPresenter;
import com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewTitleBarPresenter;
// import com.velbeno.gifshow.gamelive.presenter.BannerPresenter;
import com.velbeno.gifshow.homepage.HomePhotoPresenter;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveAdapter;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveAutoPlayPresenter;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveCardAdapter;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveItemPlayPresenter;
import com.velbeno.gifshow.homepage.presenter.CommonSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.ExpTagPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedAutoPlayPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedAvatarPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedBlurCoverPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedClickControlPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedCommentNumberPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedCoverPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedFlowPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedFullscreenPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedHotCommentPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedItemPlayPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedItemTitlePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedLikePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedLoadingPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedNavigatePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedPlayPausePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedPlayLifecyclePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedSharePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedSoundPresenter;
// import com.velbeno.gifshow.homepage.presenter.FeedTagPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedTitlePresenter;
import com.velbeno.gifshow.homepage.presenter.ImageSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.LiveStreamSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoAvatarPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoClickPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedLoadingPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.FeedPlayControlPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedPlayPausePresenterInjector;
import com.velbeno.gifshow.homepage.presenter.FeedTitlePresenterInjector;
import com.velbeno.gifshow.homepage.presenter.ImageSummaryPresenterInjector;
// import com.velbeno.gifshow.homepage.presenter.VideoSummaryPresenter;
// import com.velbeno.gifshow.homepage.presenter.VideoSummaryPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.LiveStreamSummaryPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.PhotoAvatarPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.PhotoClickPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.PhotoPrefetchPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoCoverPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.StoryMarkPresenter;
import com.velbeno.gifshow.homepage.presenter.StoryMarkPresenterInjector;
import com.velbeno.gifshow.homepage.presenter.VideoImagePresenter;
import com.velbeno.gifshow.homepage.presenter.VideoImagePresenterInjector;
import com.velbeno.gifshow.recycler.sync.AdapterSyncPresenter;
import com.velbeno.gifshow.recycler.sync.LoadMorePresenter;
import com.velbeno.gifshow.recycler.sync.PageListPresenter;
import com.velbeno.gifshow.recycler.sync.RefreshPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewContentPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentPresenter;
import com.velbeno.gifshow.reminder.notice.presenter.NoticeActionPresenter;
import com.velbeno.gifshow.reminder.notice.presenter.NoticeAvatarPresenter;
import com.velbeno.gifshow.reminder.notice.presenter.NoticeCommonPresenter;
import com.velbeno.gifshow.reminder.notice.presenter.NoticePhotoPresenter;
import com.velbeno.gifshow.settings.live.LiveNotifyHeaderController;
import com.velbeno.gifshow.settings.live.adapter.LiveNotifyUserItemPresenter;
// import com.velbeno.gifshow.widget.pulltozoom.PullToZoomPresenter;
// import com.velbeno.gifshow.widget.pulltozoom.PullToZoomRecyclerPresenter;
// import com.velbeno.gifshow.widget.search.SearchMusicSuggestAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameDetailLiveTagAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameDetailLiveTagBinder;
import com.velbeno.gifshow.game.detail.adapter.GameHeroAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameHeroNamePresenterInjector;
import com.velbeno.gifshow.game.detail.adapter.GameHeroPresenterInjector;
import com.velbeno.gifshow.game.detail.adapter.GameMoreHeroAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameUrlAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameUrlInjector;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAuthorBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAvatarBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAvatarPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentClickPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentClickPresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentContentPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentContentPresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentCreateTimePresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentCreateTimePresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentItemLayoutPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentItemLayoutPresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentLikePresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentLikePresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentMorePresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentMorePresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentReplyAuthorPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentReplyAuthorPresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSendStatusPresenter;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSendStatusPresenterBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSubMoreItemBinder;
import com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentSubMoreItemPresenter;
import com.velbeno.gifshow.game.detail.fragment.GameReviewPresenter;
import com.velbeno.gifshow.game.detail.fragment.GameReviewPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDetailBackPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailBackPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDetailFullscreenImageInjector;
import com.velbeno.gifshow.game.detail.presenter.GameDetailFullscreenImagePresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailFullscreenVideoInjector;
import com.velbeno.gifshow.game.detail.presenter.GameDetailFullscreenVideoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailInfoInjector;
import com.velbeno.gifshow.game.detail.presenter.GameDetailInfoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveHeroInjector;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveHeroPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagInjector;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveTagPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailMediaBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDetailMediaPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailTabBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDetailTabPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailTimePresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailTimePresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDetailToolbarPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailToolbarPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDetailVideoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailVideoPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDeveloperNoticePresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDeveloperNoticePresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameDownloadPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDownloadPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameInfoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameInfoPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameResourceViewPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameResourceViewPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameReviewBottomPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewBottomPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentCountPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentCountPresenterBinder;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentEditInjector;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCommentEditPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCreateInjector;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCreatePresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewDetailActionBarInjector;
import com.velbeno.gifshow.game.detail.presenter.GameReviewDetailActionBarPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewDetailGameInfoInjector;
import com.velbeno.gifshow.game.detail.presenter.GameReviewDetailGameInfoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewHeaderInjector;
import com.velbeno.gifshow.game.detail.presenter.GameReviewHeaderPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewPlayStatsInjector;
import com.velbeno.gifshow.game.detail.presenter.GameReviewPlayStatsPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameSummaryInjector;
import com.velbeno.gifshow.game.detail.presenter.GameSummaryPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameUpdateInfoInjector;
import com.velbeno.gifshow.game.detail.presenter.GameUpdateInfoPresenter;
import com.velbeno.gifshow.profile.presenter.ActionBarFollowPresenter;
import com.velbeno.gifshow.profile.presenter.ActionBarFollowPresenterInjector;
import com.velbeno.gifshow.profile.presenter.AliasHintPresenter;
import com.velbeno.gifshow.profile.presenter.AliasHintPresenterInjector;
import com.velbeno.gifshow.profile.presenter.EditInfoPresenter;
import com.velbeno.gifshow.profile.presenter.EditInfoPresenterInjector;
import com.velbeno.gifshow.profile.presenter.HeaderBackgroundPresenter;
import com.velbeno.gifshow.profile.presenter.HeaderBackgroundPresenterInjector;
import com.velbeno.gifshow.profile.presenter.HeaderFollowPresenter;
import com.velbeno.gifshow.profile.presenter.HeaderFollowPresenterBinder;
import com.velbeno.gifshow.profile.presenter.MyProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.MyProfileActionBarPresenterBinder;
import com.velbeno.gifshow.profile.presenter.MyProfileHeaderPresenter;
import com.velbeno.gifshow.profile.presenter.MyProfileHeaderPresenterBinder;
import com.velbeno.gifshow.profile.presenter.NickNameInjector;
import com.velbeno.gifshow.profile.presenter.NickNamePresenter;
import com.velbeno.gifshow.profile.presenter.PhotoCoverInjector;
import com.velbeno.gifshow.profile.presenter.PhotoMarkInjector;
import com.velbeno.gifshow.profile.presenter.PhotoMarkPresenter;
import com.velbeno.gifshow.profile.presenter.PhotoPlayInjector;
import com.velbeno.gifshow.profile.presenter.PhotoPlayPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileActionBarPresenterInjector;
import com.velbeno.gifshow.profile.presenter.ProfileFollowPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileFollowPresenterInjector;
import com.velbeno.gifshow.profile.presenter.ProfileHeaderPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileHeaderPresenterInjector;
import com.velbeno.gifshow.profile.presenter.ProfileMorePresenter;
import com.velbeno.gifshow.profile.presenter.ProfileMorePresenterInjector;
import com.velbeno.gifshow.profile.presenter.ProfileNavigationPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileNavigationPresenterInjector;
import com.velbeno.gifshow.profile.presenter.ProfilePhotoLogPresenter;
import com.velbeno.gifshow.profile.presenter.ProfilePhotoLogPresenterInjector;
import com.velbeno.gifshow.profile.presenter.ProfileSharePresenter;
import com.velbeno.gifshow.profile.presenter.ProfileSharePresenterBinder;
import com.velbeno.gifshow.profile.presenter.ProfileStickyTabPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileStickyTabPresenterBinder;
import com.velbeno.gifshow.profile.presenter.ProfileTabPresenter;
import com.velbeno.gifshow.profile.presenter.ProfileTabPresenterBinder;
import com.velbeno.gifshow.profile.presenter.SendMessagePresenter;
import com.velbeno.gifshow.profile.presenter.SendMessagePresenterBinder;
import com.velbeno.gifshow.profile.presenter.StickyTabPresenter;
import com.velbeno.gifshow.profile.presenter.StickyTabPresenterBinder;
import com.velbeno.gifshow.profile.presenter.UserProfileActionBarPresenter;
import com.velbeno.gifshow.profile.presenter.UserProfileActionBarPresenterBinder;
import com.velbeno.gifshow.profile.presenter.UserProfileHeaderPresenter;
import com.velbeno.gifshow.profile.presenter.UserProfileHeaderPresenterInjector;
import com.velbeno.plugin.guess.kshell.KShellGuessResultAdapter;
import com.velbeno.plugin.guess.kshell.QuestionItemBinder;
import com.velbeno.plugin.guess.kshell.QuestionItemPresenter;
import com.velbeno.plugin.guess.kshell.ResultPresenterBinder;
import com.velbeno.plugin.live.LiveQualityPresenter;
import com.velbeno.plugin.live.LiveQualityPresenterInjector;
import com.velbeno.plugin.live.LiveShieldMessageBinder;
import com.velbeno.plugin.live.LiveShieldMessagePresenter;
import com.velbeno.plugin.live.mvps.anchorinfo.AnchorInfoInjector;
import com.velbeno.plugin.live.mvps.anchorinfo.LiveAnchorInfoPresenter;
import com.velbeno.plugin.live.mvps.comments.LiveAudienceCommentsInjector;
import com.velbeno.plugin.live.mvps.followuser.LiveAudienceFollowUserInjector;
import com.velbeno.plugin.live.mvps.followuser.LiveAudienceFollowUserPresenter;
import com.velbeno.plugin.live.mvps.gift.LiveGiftPresenter;
import com.velbeno.plugin.live.mvps.gift.PresenterFieldBinder;
import com.velbeno.plugin.live.mvps.guess.LiveGuessUnionPresenter;
import com.velbeno.plugin.live.mvps.guess.LiveGuessUnionPresenterInjector;
import com.velbeno.plugin.live.mvps.lifecycle.FragmentLifecycleInjector;
import com.velbeno.plugin.live.mvps.lifecycle.FragmentLifecyclePresenter;
import com.velbeno.plugin.live.mvps.lifecycle.LivePlayLifecycleInjector;
import com.velbeno.plugin.live.mvps.lifecycle.LivePlayLifecyclePresenter;
import com.velbeno.plugin.live.mvps.like.LiveAudienceLikePresenter;
import com.velbeno.plugin.live.mvps.like.LiveLikeInjector;
import com.velbeno.plugin.live.mvps.pendant.LivePendantInjector;
import com.velbeno.plugin.live.mvps.pendant.LivePendantPresenter;
import com.velbeno.plugin.live.mvps.share.LiveShareServicePresenter;
import com.velbeno.plugin.live.mvps.share.LiveShareServicePresenterInjector;
import com.velbeno.plugin.live.mvps.showprofile.LiveProfileServicePresenter;
import com.velbeno.plugin.live.mvps.showprofile.LiveProfileServicePresenterInjector;
// import com.velbeno.plugin.live.mvps.viewer.LiveViewerBinder;
// import com.velbeno.plugin.live.mvps.viewer.LiveViewerPresenter;
import com.velbeno.plugin.newyearactiviry.NewYearPendantPresenter;
import com.velbeno.plugin.newyearactiviry.NewYearPresenterInjector;
import com.velbeno.plugin.redpackrain.LiveRedPackRainPresenter;
import com.velbeno.plugin.redpackrain.LiveRedPackRainResultAdapter;
import com.velbeno.plugin.redpackrain.RankFieldBinder;
import com.velbeno.plugin.search.presenter.ItemBackgroundPresenter;
import com.velbeno.plugin.search.presenter.ItemBackgroundPresenterInjector;
import com.velbeno.plugin.search.presenter.PhotoCountPresenter;
import com.velbeno.plugin.search.presenter.PhotoLayoutPresenter;
import com.velbeno.plugin.search.presenter.PhotoLayoutPresenterInjector;
import com.velbeno.plugin.search.presenter.RecommendUserTextPresenter;
import com.velbeno.plugin.search.presenter.RecommendUserTextPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchGameItemPresenter;
import com.velbeno.plugin.search.presenter.SearchGameItemPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchHistoryClearPresenter;
import com.velbeno.plugin.search.presenter.SearchHistoryClearPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchHistoryPresenter;
import com.velbeno.plugin.search.presenter.SearchHistoryPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchHotWordPresenter;
import com.velbeno.plugin.search.presenter.SearchHotWordPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchItemInjector;
import com.velbeno.plugin.search.presenter.SearchLabelPresenter;
import com.velbeno.plugin.search.presenter.SearchLabelPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchMoreTagPresenter;
import com.velbeno.plugin.search.presenter.SearchMoreTagPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchPresenter;
import com.velbeno.plugin.search.presenter.SearchPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchTagPresenter;
import com.velbeno.plugin.search.presenter.SearchTagPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchTypoPresenter;
import com.velbeno.plugin.search.presenter.SearchTypoPresenterInjector;
import com.velbeno.plugin.search.presenter.SearchUserPresenter;
import com.velbeno.plugin.search.presenter.SearchUserPresenterBinder;
import com.velbeno.plugin.search.presenter.SuggestKeywordPresenter;
import com.velbeno.plugin.search.presenter.SuggestKeywordPresenterBinder;
import com.velbeno.plugin.search.presenter.SuggestSearchPresenter;
import com.velbeno.plugin.search.presenter.SuggestSearchPresenterBinder;
import com.velbeno.plugin.search.presenter.SuggestUserPresenter;
import com.velbeno.plugin.search.presenter.SuggestUserPresenterBinder;
import com.velbeno.plugin.treasurebox.KShellTreasureBoxAdapter;
import com.velbeno.plugin.treasurebox.LivBoxItemBinder;
import com.velbeno.plugin.treasurebox.presenter.LiveTreasureBoxPresenter;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxInjector;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxLivePlayBinder;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPedantPresenter;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPedantPresenterBinder;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPresenter;

/**
 * Declares no constructor, so Java supplies a public no-argument one; no member reads instance
 * state, and the only member is the static registration method below.
 */
public final class PresenterRegistry {
  /**
   * Runs every register call in source order and returns nothing. Each call is its own statement,
   * so if a binder constructor throws, the exception leaves this method and none of the later
   * calls run, leaving only the earlier pairs registered. Calling the method a second time repeats
   * every call with a fresh set of binder objects; how a repeated key is handled is decided inside
   * Injectors, not here.
   */
  public static final void registerAllPresenters() {
    // Java evaluates each call's arguments left to right: first the class literal, then the new
    // expression, then register runs. A class literal does not run the presenter's static
    // initializer, while new initializes the binder class and runs its constructor.
    // KwaiTokenDialogPresenter1 is nested in KwaiTokenDialog, so it is named through the outer
    // class.
    register(KwaiTokenDialog.KwaiTokenDialogPresenter1.class, new KwaiTokenDialogPresenter1Binder());
    // The second presenter nested in KwaiTokenDialog is a separate Class object from the first and
    // gets its own binder class, KwaiTokenDialogPresenter2Binder, not the binder above.
    register(KwaiTokenDialog.KwaiTokenDialogPresenter2.class, new KwaiTokenDialogPresenter2Binder());
    // From here through CommentBasePresenter the binder classes are not imported, so each is
    // written with its full package path; the key classes on the left resolve through the imports
    // at the top.
    register(CommentAuthorPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentAuthorPresenterBinder());
    register(CommentAvatarPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentAvatarPresenterBinder());
    register(CommentClickPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentClickPresenterBinder());
    register(CommentContentPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentContentPresenterBinder());
    register(CommentCreateTimePresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentCreateTimePresenterBinder());
    // CommentBasePresenter gets an entry keyed by its own class literal; pairing is by the exact
    // class named, so this is a separate key from every other comment presenter in the block.
    register(CommentBasePresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentBasePresenterBinder());
    // This binder and the next two drop "Presenter" and end in Injector; the class literal on the
    // left, not the binder's name, decides which presenter the new object is stored against.
    register(CommentFanstopRecommendPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentFanstopRecommendInjector());
    register(CommentForwardPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentForwardInjector());
    register(CommentFriendLocalPresenter.class, new com.velbeno.gifshow.detail.comment.presenter.CommentFriendLocalInjector());
    // From here the comment binders are imported at the top, so their simple names resolve;
    // spelling a type by simple or full name is only a matter of imports and does not change what
    // is passed.
    register(CommentHeaderPresenter.class, new CommentHeaderPresenterBinder());
    // CommentItemPresenter and CommentItemPresenterBinder both resolve through imports from
    // detail.comment.presenter.
    register(CommentItemPresenter.class, new CommentItemPresenterBinder());
    // The nine entries from here to CommentVerticalLinePresenter all follow the pattern of
    // presenter name plus Injector, each binder imported.
    register(CommentHotSubCountPresenter.class, new CommentHotSubCountPresenterInjector());
    register(CommentItemLayoutPresenter.class, new CommentItemLayoutPresenterInjector());
    register(CommentLikePresenter.class, new CommentLikePresenterInjector());
    // CommentPhotoLikePresenter is a different key from CommentLikePresenter on the line above;
    // each class literal names one exact class, and each call builds its own injector object.
    register(CommentPhotoLikePresenter.class, new CommentPhotoLikePresenterInjector());
    register(CommentReplyAuthorPresenter.class, new CommentReplyAuthorPresenterInjector());
    register(CommentSelectionPresenter.class, new CommentSelectionPresenterInjector());
    register(CommentSendStatusPresenter.class, new CommentSendStatusPresenterInjector());
    register(CommentSubMoreItemPresenter.class, new CommentSubMoreItemPresenterInjector());
    register(CommentVerticalLinePresenter.class, new CommentVerticalLinePresenterInjector());
    // AvatarPresenter from detail.presenter is one of several avatar presenters keyed in this
    // method; CommentAvatarPresenter, FeedAvatarPresenter, PhotoAvatarPresenter and
    // GameReviewCommentAvatarPresenter are separate keys with separate binders.
    register(AvatarPresenter.class, new com.velbeno.gifshow.detail.presenter.AvatarPresenterInjector());
    // Each "// register" line below names a presenter (and injector) that no file of the tree holds
    // (another version's presenters); they stay as comments until such a class joins.
    // register(BaseDetailPresenter.class, new com.velbeno.gifshow.detail.presenter.BaseDetailPresenterInjector());
    register(DetailLogPresenter.class, new DetailLogPresenterInjector());
    // DownloadProgressPresenter, PhotoAtlasPresenter and PhotoCoverPresenter use binders named
    // presenter name plus Binder, written in full because only the presenter classes are imported.
    register(DownloadProgressPresenter.class, new com.velbeno.gifshow.detail.presenter.DownloadProgressPresenterBinder());
    register(PhotoAtlasPresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoAtlasPresenterBinder());
    // The simple name PhotoCoverPresenter resolves, through its import, to the class in
    // detail.presenter. The homepage and profile packages each declare a class with the same
    // simple name; Java rejects two single-type imports of one simple name, so those two keys are
    // written fully qualified further down with binders of their own.
    register(PhotoCoverPresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoCoverPresenterBinder());
    // PhotoLastestFramePresenter pairs with PhotoLastestFrameInjector, which drops "Presenter";
    // both names are used exactly as declared.
    register(PhotoLastestFramePresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoLastestFrameInjector());
    register(PhotoMediaPlayerPresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoMediaPlayerPresenterInjector());
    // PhotoMusicPresenter has no import at the top, so both the key and its injector carry the
    // full detail.presenter path.
    register(com.velbeno.gifshow.detail.presenter.PhotoMusicPresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoMusicPresenterInjector());
    // register(PhotoPlayerPresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoPlayerPresenterInjector());
    register(PlayProgressPresenter.class, new com.velbeno.gifshow.detail.presenter.PlayProgressPresenterBinder());
    // PlayerDebugInfoPresenter is likewise referenced by full path; its binder
    // PlayerDebugInfoInjector drops "Presenter".
    register(com.velbeno.gifshow.detail.presenter.PlayerDebugInfoPresenter.class, new com.velbeno.gifshow.detail.presenter.PlayerDebugInfoInjector());
    // The key is UserProfileSwipePresenter but the binder is DetailParamsInjector, a name that
    // does not echo the presenter's; only this line ties them, so searching by the binder's name
    // will not lead to this presenter.
    register(com.velbeno.gifshow.detail.presenter.UserProfileSwipePresenter.class, new com.velbeno.gifshow.detail.presenter.DetailParamsInjector());
    // ScaleHelpPresenter and TextureViewPresenter close the detail.presenter group, each with a
    // fully qualified binder named presenter name plus Binder.
    register(ScaleHelpPresenter.class, new com.velbeno.gifshow.detail.presenter.ScaleHelpPresenterBinder());
    register(TextureViewPresenter.class, new com.velbeno.gifshow.detail.presenter.TextureViewPresenterBinder());
    // register(VideoStatePresenter.class, new com.velbeno.gifshow.detail.presenter.VideoStatePresenterInjector());
    register(PhotoCommentPresenter.class, new com.velbeno.gifshow.detail.presenter.comment.PhotoCommentPresenterInjector());
    // SlideBarragePresenter and the three slide comment presenters after it come from
    // detail.presenter.comment; their injectors are not imported, so each carries its full path.
    register(SlideBarragePresenter.class, new com.velbeno.gifshow.detail.presenter.comment.SlideBarragePresenterInjector());
    // SlidePlayCommentMarqueePresenter pairs with SlidePlayCommentMarqueeInjector, which drops
    // "Presenter".
    register(SlidePlayCommentMarqueePresenter.class, new com.velbeno.gifshow.detail.presenter.comment.SlidePlayCommentMarqueeInjector());
    register(SlidePlayCommentPresenter.class, new com.velbeno.gifshow.detail.presenter.comment.SlidePlayCommentPresenterInjector());
    // SlidePlayTwoLineCommentMarqueePresenter pairs with SlidePlayTwoLinePresenterInjector; the
    // binder name omits "CommentMarquee", so only the class literal links them, and the key stays
    // separate from SlidePlayCommentMarqueePresenter two entries up.
    register(SlidePlayTwoLineCommentMarqueePresenter.class, new com.velbeno.gifshow.detail.presenter.comment.SlidePlayTwoLinePresenterInjector());
    // The detail.presenter.global entries use binders ending in Binder with "Presenter" dropped:
    // PhotoDetailFlowBinder here, then PhotoPhoneCallBinder and PhotoDetailTrafficBinder.
    register(PhotoDetailFlowPresenter.class, new com.velbeno.gifshow.detail.presenter.global.PhotoDetailFlowBinder());
    register(PhotoPhoneCallPresenter.class, new com.velbeno.gifshow.detail.presenter.global.PhotoPhoneCallBinder());
    // PhotoDetailTrafficPresenter is not imported, so its key carries the full path as well as its
    // binder.
    register(com.velbeno.gifshow.detail.presenter.global.PhotoDetailTrafficPresenter.class, new com.velbeno.gifshow.detail.presenter.global.PhotoDetailTrafficBinder());
    // The lyric group mixes naming styles: LyricCollapseInjector here, presenter name plus Binder
    // for expand and toggle, then the imported PhotoBlurCoverBinder.
    register(LyricCollapsePresenter.class, new com.velbeno.gifshow.detail.presenter.lyric.LyricCollapseInjector());
    register(LyricExpandPresenter.class, new com.velbeno.gifshow.detail.presenter.lyric.LyricExpandPresenterBinder());
    register(LyricTogglePresenter.class, new com.velbeno.gifshow.detail.presenter.lyric.LyricTogglePresenterBinder());
    // PhotoBlurCoverPresenter from the lyric package is a different class from
    // FeedBlurCoverPresenter in homepage.presenter; each gets its own entry and binder object.
    register(PhotoBlurCoverPresenter.class, new PhotoBlurCoverBinder());
    // The entries from FragmentPresenter to ViewPosSelfAdaptionPresenter come from
    // detail.presenter.noneslide; among their binders only LikePresenterBinder is imported.
    register(FragmentPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.FragmentPresenterBinder());
    // This LikePresenter is the noneslide one; FeedLikePresenter, CommentLikePresenter,
    // SlidePlayPhotoLikePresenter and the other names containing "Like" are distinct keys
    // elsewhere in this method.
    register(LikePresenter.class, new LikePresenterBinder());
    register(PhotoSlidingTabPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.PhotoSlidingTabBinder());
    register(VerticalPhotoScrollPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.VerticalPhotoScrollBinder());
    register(ViewPosSelfAdaptionPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.ViewPosSelfAdaptionBinder());
    // ATButtonPresenter begins the noneslide.label group, whose binders end in PresenterInjector
    // and carry full paths, apart from the imported CommentsBoxPresenterInjector and
    // RecommendLabelPresenterInjector.
    register(ATButtonPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.ATButtonPresenterInjector());
    register(EditorPanelPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.EditorPanelPresenterInjector());
    // A nested class is a distinct Class object from its outer class. AlphaChangedPresenter
    // therefore needs its own entry, separate from EditorPanelPresenter on the line above.
    // register(EditorPanelPresenter.AlphaChangedPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.AlphaChangedPresenterInjector());
    register(HorizontalIndicatorPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.HorizontalIndicatorPresenterInjector());
    // PhotoDisclaimerPresenter in noneslide.label is distinct from
    // SlidePlayPhotoDisclaimerPresenter in slide.label, which pairs with DisclaimerPresenterBinder
    // further down.
    register(PhotoDisclaimerPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoDisclaimerPresenterInjector());
    // PhotoImagePresenter here and SlidePlayPhotoImagePresenter further down are separate keys
    // with separate injectors.
    register(PhotoImagePresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoImagePresenterInjector());
    // This entry keys the outer PhotoLabelPresenter; the five entries after it key classes nested
    // inside it, each reached as PhotoLabelPresenter.Name and each given its own binder object.
    register(PhotoLabelPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoLabelPresenterInjector());
    // CommentsBoxPresenterInjector is imported and so appears by simple name, unlike
    // CreatedTextPresenterInjector and LikeLabelPresenterInjector on the next two entries.
    register(PhotoLabelPresenter.CommentsBoxPresenter.class, new CommentsBoxPresenterInjector());
    register(PhotoLabelPresenter.CreatedTextPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.CreatedTextPresenterInjector());
    register(PhotoLabelPresenter.LikeLabelPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.LikeLabelPresenterInjector());
    // RecommendLabelPresenterInjector is imported as well; VisibleToFansPresenterInjector on the
    // next entry is written in full.
    register(PhotoLabelPresenter.RecommendLabelPresenter.class, new RecommendLabelPresenterInjector());
    register(PhotoLabelPresenter.VisibleToFansPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.label.VisibleToFansPresenterInjector());
    // BackPresenter opens the noneslide.toolbar group of eight entries, each paired with presenter
    // name plus Injector; only FollowPresenterInjector among them is imported.
    register(BackPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.BackPresenterInjector());
    register(DetailPlayLiveTipPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.DetailPlayLiveTipPresenterInjector());
    // FollowPresenter here is the toolbar one; SlidePlayBottomFollowPresenter,
    // HeaderFollowPresenter, ProfileFollowPresenter and ActionBarFollowPresenter are other keys
    // with their own binders.
    register(FollowPresenter.class, new FollowPresenterInjector());
    // ForwardPresenter pairs with noneslide.toolbar.ForwardPresenterInjector; a different class,
    // ForwardPresenterBinder in slide.label, serves SlidePlayForwardPresenter, and the package
    // path separates the two.
    register(ForwardPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ForwardPresenterInjector());
    register(MoreButtonPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.MoreButtonPresenterInjector());
    register(ReportPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ReportPresenterInjector());
    register(SameFramePopupWindowPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.SameFramePopupWindowPresenterInjector());
    register(ToolbarPresenter.class, new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ToolbarPresenterInjector());
    // The detail.presenter.slide group from SlidePlayEmptyPhotoPresenter to
    // SlidePlayVisibilityPresenter mostly uses injectors that drop "Presenter"; all are fully
    // qualified except the imported SlidePlayTextureViewSizeInjector.
    register(SlidePlayEmptyPhotoPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayEmptyPhotoInjector());
    register(SlidePlayGestureGuidePresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayGestureGuideInjector());
    register(SlidePlayLongAtlasPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayLongAtlasInjector());
    register(SlidePlayPhotoLikePresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayPhotoLikeInjector());
    register(SlidePlayRefreshAnimPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayRefreshAnimInjector());
    register(SlidePlayScreenPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayScreenInjector());
    // SlidePlayTextureViewSizeInjector is imported from detail.presenter.slide, the same package
    // as the injectors around it that are written in full.
    register(SlidePlayTextureViewSizePresenter.class, new SlidePlayTextureViewSizeInjector());
    register(SlidePlayVerticalCoverPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayVerticalCoverInjector());
    register(SlidePlayVerticalPhotoTouchPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.SlidePlayVerticalPhotoTouchInjector());
    // The key is SlidePlayVisibilityPresenter but the binder is DetailAttachInjector; the two
    // names share nothing, so only this line links them.
    register(SlidePlayVisibilityPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.DetailAttachInjector());
    // SlidePlayBottomFollowPresenter starts the slide.label group. In this group, binders ending
    // in PresenterBinder drop the SlidePlay prefix, such as CaptionPresenterBinder on the next
    // entry, while those ending in PresenterInjector keep it.
    register(SlidePlayBottomFollowPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayBottomFollowPresenterInjector());
    register(SlidePlayCaptionPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.CaptionPresenterBinder());
    // ForwardPresenterBinder here lives in slide.label and is a different class from
    // noneslide.toolbar.ForwardPresenterInjector; the full package path is what tells them apart.
    register(SlidePlayForwardPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.ForwardPresenterBinder());
    // SlidePlayInappropriatePresenter pairs with InappropriatePresenterBinder, following the
    // dropped-prefix rule of the Binder names in this group.
    register(SlidePlayInappropriatePresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.InappropriatePresenterBinder());
    register(SlidePlayLivePresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.LivePresenterBinder());
    // SlidePlayPhotoDisclaimerPresenter pairs with DisclaimerPresenterBinder, which drops both
    // "SlidePlayPhoto" and keeps only the last words.
    register(SlidePlayPhotoDisclaimerPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.DisclaimerPresenterBinder());
    register(SlidePlayPhotoEditHolderPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayPhotoEditHolderPresenterInjector());
    // The key is SlidePlayBottomLayoutEmptyClickPresenter, nested in SlidePlayPhotoGroupPresenter;
    // its binder BottomEmptyClickBinder drops the outer name and several words of the inner one.
    register(SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.BottomEmptyClickBinder());
    register(SlidePlayPhotoImagePresenter.class, new SlidePlayPhotoImagePresenterInjector());
    // This entry and the three after it key classes nested in SlidePlayPhotoLabelPresenter, each
    // reached through the outer name and each given its own binder object.
    register(SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayBottomCreatedTextPresenterInjector());
    // SlidePlayCommentsNumPresenter pairs with CommentsNumPresenterBinder, dropping the SlidePlay
    // prefix as the other Binder names in this group do.
    register(SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.CommentsNumPresenterBinder());
    register(SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.LikesPresenterBinder());
    // SlidePlayUserNamePresenterInjector is imported from slide.label, so it appears by simple
    // name.
    register(SlidePlayPhotoLabelPresenter.SlidePlayUserNamePresenter.class, new SlidePlayUserNamePresenterInjector());
    // SlidePlayVideoLoadingProgressPresenter is a top-level class in slide.label, not nested, so
    // it is named directly.
    register(SlidePlayVideoLoadingProgressPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.label.SlidePlayVideoLoadingProgressPresenterInjector());
    // PhotoPreloadPresenter and SlidePlayPhotoPreloadPresenter pair with injectors of matching
    // names; they are separate keys even though one name contains the other.
    register(PhotoPreloadPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.preload.PhotoPreloadPresenterInjector());
    register(SlidePlayPhotoPreloadPresenter.class, new com.velbeno.gifshow.detail.presenter.slide.preload.SlidePlayPhotoPreloadPresenterInjector());
    // The swipe group keys the horizontal and vertical swipe presenters separately, each with a
    // Binder name that drops "Presenter".
    register(PhotoHorizontalSwipePresenter.class, new com.velbeno.gifshow.detail.presenter.swipe.PhotoHorizontalSwipeBinder());
    // Each register call in this method builds its own binder with new, so a binder object is
    // never shared between two keys, here or anywhere else.
    register(PhotoVerticalSwipePresenter.class, new com.velbeno.gifshow.detail.presenter.swipe.PhotoVerticalSwipeBinder());
    // The key here is SearchItem from the entity package, not a presenter class; it pairs with
    // SearchItemPositionBinder and is separate from PhotoCountPresenter, whose binder near the end
    // is named SearchItemInjector.
    register(SearchItem.class, new SearchItemPositionBinder());
    // register(UserPresenter.class, new com.velbeno.gifshow.fragment.user.UserPresenterInjector());
    // Adapter-nested presenters are keyed by the nested class literal, such as
    // GameCustomTagListAdapter.GameInterestItemPresenter. A binder name like
    // GameInterestItemBinder drops the adapter and the "Presenter" part.
    register(GameCustomTagListAdapter.GameInterestItemPresenter.class, new com.velbeno.gifshow.gamelive.adapter.GameInterestItemBinder());
    // GameTitledPresenter pairs with GameTitledItemBinder, so this binder name adds "Item" besides
    // dropping the adapter and "Presenter".
    register(GameCustomTagListAdapter.GameTitledPresenter.class, new com.velbeno.gifshow.gamelive.adapter.GameTitledItemBinder());
    // The key is nested in GameFollowListAdapter; its binder GameFollowItemBinder follows the same
    // shape of dropped suffix and added "Item".
    register(GameFollowListAdapter.GameFollowItemPresenter.class, new com.velbeno.gifshow.gamelive.adapter.GameFollowItemBinder());
    // GameRecommendListAdapter.GameRecommendPresenter is served by GameRecommendItemBinder.
    register(GameRecommendListAdapter.GameRecommendPresenter.class, new com.velbeno.gifshow.gamelive.adapter.GameRecommendItemBinder());
    // ReviewPhotoAdapter.PhotoPresenter pairs with ReviewPhotoItemBinder; this binder takes its
    // prefix from the adapter's name rather than the nested presenter's.
    register(ReviewPhotoAdapter.PhotoPresenter.class, new com.velbeno.gifshow.gamelive.adapter.ReviewPhotoItemBinder());
    // From here to GameCustomCategoryTitleListPresenter the keys are presenters nested in
    // fragments, written as Fragment.Presenter, with injectors in gamelive.fragment.
    register(GameDownloadPopupFragment.AppStoreInfoPresenter.class, new com.velbeno.gifshow.gamelive.fragment.AppStoreInfoPresenterInjector());
    // GameEditorPanelFragment.GameCustomEditPresenter pairs with GameCustomTagInjector, a binder
    // name that differs from the presenter's.
    register(GameEditorPanelFragment.GameCustomEditPresenter.class, new com.velbeno.gifshow.gamelive.fragment.GameCustomTagInjector());
    // UneditablePresenter is nested in the same fragment as the entry above yet is a separate key;
    // its injector is imported and used by simple name.
    register(GameEditorPanelFragment.UneditablePresenter.class, new UneditablePresenterInjector());
    // HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter pairs with
    // GameCustomCategoryInjector.
    register(HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter.class, new com.velbeno.gifshow.gamelive.fragment.GameCustomCategoryInjector());
    // LiveStreamAutoScrollPresenter pairs with LiveControllerPresenterBinder; the names differ, so
    // this line is the only place that ties them together.
    register(LiveStreamAutoScrollPresenter.class, new com.velbeno.gifshow.gamelive.presenter.LiveControllerPresenterBinder());
    // GameReviewListItemPresenter nests ReviewBasicInfoPresenter and ReviewPhotoPresenter, and
    // GameHotReviewItemPresenter further down nests classes with the same two simple names.
    // Because the outer classes differ, the four literals name four separate keys, each with a
    // different binder.
    register(GameReviewListItemPresenter.ReviewBasicInfoPresenter.class, new com.velbeno.gifshow.gamelive.presenter.ReviewBasicInfoBinder());
    // ReviewPhotoBinder serves GameReviewListItemPresenter.ReviewPhotoPresenter only; the
    // like-named class nested in GameHotReviewItemPresenter gets GameHotReviewPhotoInjector
    // instead.
    register(GameReviewListItemPresenter.ReviewPhotoPresenter.class, new com.velbeno.gifshow.gamelive.presenter.ReviewPhotoBinder());
    // register(BannerPresenter.class, new com.velbeno.gifshow.gamelive.presenter.BannerPresenterBinder());
    // register(GameRecommendPresenter.class, new com.velbeno.gifshow.gamelive.presenter.GameRecommendPresenterBinder());
    // register(GameRecommendBasePresenter.class, new com.velbeno.gifshow.gamelive.presenter.GameRecommendBaseBinder());
    register(LiveStreamItemPresenter.class, new com.velbeno.gifshow.gamelive.presenter.LiveStreamItemBinder());
    // RecommendLiveItemWidthPresenter pairs with RecommendLiveItemBinder, which drops "Width" as
    // well as "Presenter".
    register(RecommendLiveItemWidthPresenter.class, new com.velbeno.gifshow.gamelive.presenter.RecommendLiveItemBinder());
    // The gamereco group from GameBannerPresenter to RecommendGameCardCoverPresenter uses fully
    // qualified injectors from gamelive.presenter.gamereco.
    register(GameBannerPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.GameBannerPresenterInjector());
    register(GameHotDiscussItemPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotDiscussItemInjector());
    // This ReviewBasicInfoPresenter is the one nested in GameHotReviewItemPresenter, paired with
    // GameHotReviewBasicInjector; the outer class in the literal keeps it apart from the key
    // paired with ReviewBasicInfoBinder.
    register(GameHotReviewItemPresenter.ReviewBasicInfoPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotReviewBasicInjector());
    register(GameHotReviewItemPresenter.ReviewPhotoPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.GameHotReviewPhotoInjector());
    register(RecommendGameCardBasicPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.RecommendGameCardBasicInjector());
    register(RecommendGameCardCoverPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.RecommendGameCardCoverInjector());
    // The feedstyle subgroup of three entries pairs each presenter with presenter name plus
    // Injector.
    register(GameBannerPartPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameBannerPartPresenterInjector());
    register(GameDailyRecommendPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameDailyRecommendPresenterInjector());
    register(GameRecoTitleViewPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle.GameRecoTitleViewPresenterInjector());
    // The gamereview pair ends the gamelive entries with GameReviewRatingInjector and
    // GameReviewTitleBarInjector, both dropping "Presenter".
    register(GameReviewRatingPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewRatingInjector());
    register(GameReviewTitleBarPresenter.class, new com.velbeno.gifshow.gamelive.presenter.gamereview.GameReviewTitleBarInjector());
    // HomePhotoPresenter pairs with HomePresenterInjector, whose name drops "Photo".
    register(HomePhotoPresenter.class, new com.velbeno.gifshow.homepage.HomePresenterInjector());
    // The homepage.follow group keys two adapter-nested presenters and two top-level ones; every
    // binder name here is shorter than its key's name.
    register(HomeFollowLiveAdapter.FollowLivePresenter.class, new com.velbeno.gifshow.homepage.follow.FollowLivePresenterBinder());
    register(HomeFollowLiveAutoPlayPresenter.class, new com.velbeno.gifshow.homepage.follow.AutoPlayPresenterBinder());
    register(HomeFollowLiveCardAdapter.FollowLiveCardPresenter.class, new com.velbeno.gifshow.homepage.follow.FollowLiveCardPresenterInjector());
    // HomeFollowLiveItemPlayPresenter pairs with LivePlayPresenterInjector;
    // LivePlayLifecyclePresenter in the live plugin is a separate key with
    // LivePlayLifecycleInjector.
    register(HomeFollowLiveItemPlayPresenter.class, new com.velbeno.gifshow.homepage.follow.LivePlayPresenterInjector());
    // The homepage.presenter block runs from CommonSummaryPresenter to VideoImagePresenter; most
    // binders are presenter name plus Injector, fully qualified unless imported at the top.
    register(CommonSummaryPresenter.class, new com.velbeno.gifshow.homepage.presenter.CommonSummaryPresenterInjector());
    register(ExpTagPresenter.class, new com.velbeno.gifshow.homepage.presenter.ExpTagPresenterInjector());
    register(FeedAutoPlayPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedAutoPlayPresenterInjector());
    register(FeedAvatarPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedAvatarPresenterInjector());
    register(FeedBlurCoverPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedBlurCoverPresenterInjector());
    // FeedClickControlPresenter through FeedHotCommentPresenter use Binder names that drop
    // "Presenter", unlike their Injector-named neighbours.
    register(FeedClickControlPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedClickControlBinder());
    register(FeedCommentNumberPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedCommentNumberBinder());
    register(FeedCoverPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedCoverBinder());
    register(FeedFlowPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedFlowBinder());
    register(FeedFullscreenPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedFullscreenBinder());
    register(FeedHotCommentPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedHotCommentBinder());
    // FeedItemPlayPresenter and FeedItemTitlePresenter are separate keys from
    // FeedPlayControlPresenter and FeedTitlePresenter; similar names never merge entries.
    register(FeedItemPlayPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedItemPlayPresenterInjector());
    register(FeedItemTitlePresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedItemTitlePresenterInjector());
    register(FeedLikePresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedLikePresenterInjector());
    // FeedLoadingPresenterInjector is imported, hence the simple name.
    register(FeedLoadingPresenter.class, new FeedLoadingPresenterInjector());
    register(FeedNavigatePresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedNavigatePresenterInjector());
    // FeedPlayControlPresenter is imported at the top while its injector is written in full.
    register(FeedPlayControlPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedPlayControlPresenterInjector());
    // The binder names are crossed here: FeedPlayPausePresenter is paired with
    // FeedPlayClickPresenterInjector, and FeedPlayLifecyclePresenter on the next line is paired with
    // FeedPlayPausePresenterInjector. Going by the binder's name alone leads to the wrong
    // presenter, so check the class literal on the left before changing either entry.
    register(FeedPlayPausePresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedPlayClickPresenterInjector());
    register(FeedPlayLifecyclePresenter.class, new FeedPlayPausePresenterInjector());
    // FeedSharePresenter and FeedSoundPresenter pair with injectors of matching names, both
    // written in full.
    register(FeedSharePresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedSharePresenterInjector());
    register(FeedSoundPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedSoundPresenterInjector());
    // FeedTitlePresenter is a separate key from FeedItemTitlePresenter above;
    // FeedTitlePresenterInjector is imported.
    register(FeedTitlePresenter.class, new FeedTitlePresenterInjector());
    // register(FeedTagPresenter.class, new com.velbeno.gifshow.homepage.presenter.FeedTagPresenterInjector());
    register(ImageSummaryPresenter.class, new ImageSummaryPresenterInjector());
    // register(VideoSummaryPresenter.class, new VideoSummaryPresenterInjector());
    register(LiveStreamSummaryPresenter.class, new LiveStreamSummaryPresenterInjector());
    // PhotoAvatarPresenter and PhotoClickPresenter pair with imported injectors of matching names.
    register(PhotoAvatarPresenter.class, new PhotoAvatarPresenterInjector());
    register(PhotoClickPresenter.class, new PhotoClickPresenterInjector());
    // LiveStreamClickPresenter has no import, so both key and injector use the full
    // homepage.presenter path.
    register(com.velbeno.gifshow.homepage.presenter.LiveStreamClickPresenter.class, new com.velbeno.gifshow.homepage.presenter.LiveStreamClickPresenterInjector());
    // PhotoPrefetchPresenter is imported but its injector is written in full.
    register(PhotoPrefetchPresenter.class, new com.velbeno.gifshow.homepage.presenter.PhotoPrefetchPresenterInjector());
    // This is homepage.presenter.PhotoCoverPresenter, written in full because the simple name
    // PhotoCoverPresenter already belongs, by import, to the detail.presenter class;
    // PhotoCoverPresenterInjector is imported from homepage.presenter and used by simple name.
    register(com.velbeno.gifshow.homepage.presenter.PhotoCoverPresenter.class, new PhotoCoverPresenterInjector());
    // StoryMarkPresenter and VideoImagePresenter close the homepage block with imported injectors
    // of matching names.
    register(StoryMarkPresenter.class, new StoryMarkPresenterInjector());
    register(VideoImagePresenter.class, new VideoImagePresenterInjector());
    // The recycler.sync group keys four presenters with injectors in the same package; three drop
    // "Presenter", and PageListPresenterInjector keeps it.
    register(AdapterSyncPresenter.class, new com.velbeno.gifshow.recycler.sync.AdapterSyncInjector());
    register(LoadMorePresenter.class, new com.velbeno.gifshow.recycler.sync.LoadMoreInjector());
    register(RefreshPresenter.class, new com.velbeno.gifshow.recycler.sync.RefreshInjector());
    // PageListPresenter is registered after RefreshPresenter although its import sits before it;
    // import order has no bearing on the order of calls.
    register(PageListPresenter.class, new com.velbeno.gifshow.recycler.sync.PageListPresenterInjector());
    // The reminder.gamereview group pairs six presenters with injectors that drop "Presenter";
    // GameReviewContentPresenter here is a different class from GameReviewCommentContentPresenter
    // in game.detail.
    register(GameReviewContentPresenter.class, new com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewContentInjector());
    register(GameReviewNoticeActionPresenter.class, new com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionInjector());
    register(GameReviewNoticeAvatarPresenter.class, new com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarInjector());
    register(GameReviewNoticeCommonPresenter.class, new com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonInjector());
    register(GameReviewReplyPresenter.class, new com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyInjector());
    register(GameReviewUserCommentPresenter.class, new com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentInjector());
    // The reminder.notice group uses presenter name plus Binder, written in full; these notice
    // keys are separate from the GameReviewNotice keys above.
    register(NoticeActionPresenter.class, new com.velbeno.gifshow.reminder.notice.presenter.NoticeActionPresenterBinder());
    register(NoticeAvatarPresenter.class, new com.velbeno.gifshow.reminder.notice.presenter.NoticeAvatarPresenterBinder());
    register(NoticeCommonPresenter.class, new com.velbeno.gifshow.reminder.notice.presenter.NoticeCommonPresenterBinder());
    register(NoticePhotoPresenter.class, new com.velbeno.gifshow.reminder.notice.presenter.NoticePhotoPresenterBinder());
    // The key is LiveNotifyQuickSwitchPresenter nested in LiveNotifyHeaderController; its binder
    // is the class named PresenterBinder in settings.live, written in full.
    register(LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter.class, new com.velbeno.gifshow.settings.live.PresenterBinder());
    // LiveNotifyUserItemPresenter is top-level in settings.live.adapter and pairs with
    // LiveNotifyUserItemPresenterInjector.
    register(LiveNotifyUserItemPresenter.class, new com.velbeno.gifshow.settings.live.adapter.LiveNotifyUserItemPresenterInjector());
    // register(PullToZoomPresenter.class, new com.velbeno.gifshow.widget.pulltozoom.PullToZoomPresenterInjector());
    // register(PullToZoomRecyclerPresenter.class, new com.velbeno.gifshow.widget.pulltozoom.PullToZoomRecyclerPresenterInjector());
    // register(SearchMusicSuggestAdapter.SearchMusicSuggestPresenter.class, new com.velbeno.gifshow.widget.search.SearchMusicSuggestPresenterInjector());
    // The key is the presenter nested in GameDetailLiveTagAdapter. The top-level
    // GameDetailLiveTagPresenter further down is a separate key with its own receiver. Removing
    // either entry leaves that class with the no-op receiver.
    register(GameDetailLiveTagAdapter.GameDetailLiveTagPresenter.class, new GameDetailLiveTagBinder());
    // GameHeroNamePresenter is nested in GameHeroAdapter, while GameHeroPresenter on the next
    // entry is nested in GameMoreHeroAdapter; the outer class in each literal must be the one that
    // declares the nested class.
    register(GameHeroAdapter.GameHeroNamePresenter.class, new GameHeroNamePresenterInjector());
    // GameHeroPresenterInjector serves GameMoreHeroAdapter.GameHeroPresenter; its name carries no
    // trace of GameMoreHeroAdapter.
    register(GameMoreHeroAdapter.GameHeroPresenter.class, new GameHeroPresenterInjector());
    // GameUrlAdapter.GameUrlPresenter pairs with GameUrlInjector, which drops both adapter and
    // presenter suffixes.
    register(GameUrlAdapter.GameUrlPresenter.class, new GameUrlInjector());
    // GameReviewCommentAuthorPresenter is written with its full path because it is not imported,
    // though its binder GameReviewCommentAuthorBinder is.
    register(com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAuthorPresenter.class, new GameReviewCommentAuthorBinder());
    // The game.detail.comment.presenter entries through GameReviewCommentSubMoreItemPresenter have
    // imported binders; most are presenter name plus Binder, with Author, Avatar and SubMoreItem
    // dropping "Presenter".
    register(GameReviewCommentAvatarPresenter.class, new GameReviewCommentAvatarBinder());
    register(GameReviewCommentClickPresenter.class, new GameReviewCommentClickPresenterBinder());
    register(GameReviewCommentContentPresenter.class, new GameReviewCommentContentPresenterBinder());
    register(GameReviewCommentCreateTimePresenter.class, new GameReviewCommentCreateTimePresenterBinder());
    register(GameReviewCommentItemLayoutPresenter.class, new GameReviewCommentItemLayoutPresenterBinder());
    register(GameReviewCommentLikePresenter.class, new GameReviewCommentLikePresenterBinder());
    register(GameReviewCommentMorePresenter.class, new GameReviewCommentMorePresenterBinder());
    register(GameReviewCommentReplyAuthorPresenter.class, new GameReviewCommentReplyAuthorPresenterBinder());
    register(GameReviewCommentSendStatusPresenter.class, new GameReviewCommentSendStatusPresenterBinder());
    register(GameReviewCommentSubMoreItemPresenter.class, new GameReviewCommentSubMoreItemBinder());
    // GameReviewPresenter from game.detail.fragment is a separate key from every
    // GameReview-prefixed presenter around it.
    register(GameReviewPresenter.class, new GameReviewPresenterBinder());
    // The game.detail.presenter entries from here to GameReviewPlayStatsPresenter all use imported
    // binders; the fullscreen image and video presenters are separate keys with separate
    // injectors.
    register(GameDetailFullscreenImagePresenter.class, new GameDetailFullscreenImageInjector());
    register(GameDetailFullscreenVideoPresenter.class, new GameDetailFullscreenVideoInjector());
    register(GameDetailInfoPresenter.class, new GameDetailInfoInjector());
    register(GameDetailLiveHeroPresenter.class, new GameDetailLiveHeroInjector());
    register(GameDetailLiveTagPresenter.class, new GameDetailLiveTagInjector());
    // GameDetailMediaPresenter and GameDetailTabPresenter pair with Binder names that drop
    // "Presenter"; the time, toolbar and video entries after them keep it.
    register(GameDetailMediaPresenter.class, new GameDetailMediaBinder());
    register(GameDetailTabPresenter.class, new GameDetailTabBinder());
    register(GameDetailTimePresenter.class, new GameDetailTimePresenterBinder());
    register(GameDetailToolbarPresenter.class, new GameDetailToolbarPresenterBinder());
    register(GameDetailVideoPresenter.class, new GameDetailVideoPresenterBinder());
    register(GameDeveloperNoticePresenter.class, new GameDeveloperNoticePresenterBinder());
    register(GameDownloadPresenter.class, new GameDownloadPresenterBinder());
    register(GameInfoPresenter.class, new GameInfoPresenterBinder());
    register(GameResourceViewPresenter.class, new GameResourceViewPresenterBinder());
    // GameDetailBackPresenter is registered here among the download and review entries, apart from
    // the other GameDetail keys above; only its own line ties it to GameDetailBackPresenterBinder.
    register(GameDetailBackPresenter.class, new GameDetailBackPresenterBinder());
    register(GameReviewBottomPresenter.class, new GameReviewBottomPresenterBinder());
    register(GameReviewCommentCountPresenter.class, new GameReviewCommentCountPresenterBinder());
    // From GameReviewCommentEditPresenter onward the binders switch to Injector names that drop
    // "Presenter".
    register(GameReviewCommentEditPresenter.class, new GameReviewCommentEditInjector());
    register(GameReviewCreatePresenter.class, new GameReviewCreateInjector());
    register(GameReviewDetailActionBarPresenter.class, new GameReviewDetailActionBarInjector());
    register(GameReviewDetailGameInfoPresenter.class, new GameReviewDetailGameInfoInjector());
    register(GameReviewHeaderPresenter.class, new GameReviewHeaderInjector());
    register(GameSummaryPresenter.class, new GameSummaryInjector());
    register(GameUpdateInfoPresenter.class, new GameUpdateInfoInjector());
    // GameReviewPlayStatsPresenter ends the game.detail.presenter block, placed after
    // GameUpdateInfoPresenter.
    register(GameReviewPlayStatsPresenter.class, new GameReviewPlayStatsInjector());
    // KShellGuessResultAdapter.ResultItemPresenter pairs with ResultPresenterBinder, and
    // QuestionItemPresenter next with QuestionItemBinder; both binders are imported from
    // plugin.guess.kshell.
    register(KShellGuessResultAdapter.ResultItemPresenter.class, new ResultPresenterBinder());
    register(QuestionItemPresenter.class, new QuestionItemBinder());
    // The live plugin block pairs each presenter with an imported binder; several binder names
    // differ from the key, such as AnchorInfoInjector and LiveLikeInjector.
    register(LiveQualityPresenter.class, new LiveQualityPresenterInjector());
    // LiveShieldMessagePresenter pairs with LiveShieldMessageBinder.
    register(LiveShieldMessagePresenter.class, new LiveShieldMessageBinder());
    register(LivePendantPresenter.class, new LivePendantInjector());
    // LiveAnchorInfoPresenter pairs with AnchorInfoInjector, whose name drops "Live" and
    // "Presenter".
    register(LiveAnchorInfoPresenter.class, new AnchorInfoInjector());
    // LiveAudienceCommentsPresenter is written in full since it is not imported; its injector is
    // imported.
    register(com.velbeno.plugin.live.mvps.comments.LiveAudienceCommentsPresenter.class, new LiveAudienceCommentsInjector());
    register(LiveAudienceFollowUserPresenter.class, new LiveAudienceFollowUserInjector());
    // LiveGiftPresenter pairs with the imported PresenterFieldBinder from mvps.gift. A class of
    // the same simple name in redpackrain serves LiveRedPackRainPresenter; Java cannot import both
    // by simple name, so that one is written in full.
    register(LiveGiftPresenter.class, new PresenterFieldBinder());
    register(LiveGuessUnionPresenter.class, new LiveGuessUnionPresenterInjector());
    // FragmentLifecyclePresenter and LivePlayLifecyclePresenter are separate keys, each with its
    // own lifecycle injector.
    register(FragmentLifecyclePresenter.class, new FragmentLifecycleInjector());
    register(LivePlayLifecyclePresenter.class, new LivePlayLifecycleInjector());
    // LiveAudienceLikePresenter pairs with LiveLikeInjector, which drops "Audience" and
    // "Presenter".
    register(LiveAudienceLikePresenter.class, new LiveLikeInjector());
    // The share and profile service presenters end the live block with presenter name plus
    // Injector.
    register(LiveShareServicePresenter.class, new LiveShareServicePresenterInjector());
    register(LiveProfileServicePresenter.class, new LiveProfileServicePresenterInjector());
    // register(LiveViewerPresenter.class, new LiveViewerBinder());
    register(NewYearPendantPresenter.class, new NewYearPresenterInjector());
    // The fully qualified redpackrain.PresenterFieldBinder keeps this binder apart from the
    // imported mvps.gift class of the same simple name.
    register(LiveRedPackRainPresenter.class, new com.velbeno.plugin.redpackrain.PresenterFieldBinder());
    // RedPackRainResultPresenter is nested in LiveRedPackRainResultAdapter and pairs with
    // RankFieldBinder, whose name does not echo the presenter's.
    register(LiveRedPackRainResultAdapter.RedPackRainResultPresenter.class, new RankFieldBinder());
    // KShellTreasureBoxAdapter.LivBoxItemPresenter pairs with LivBoxItemBinder; both names must
    // match the declared classes exactly as spelled.
    register(KShellTreasureBoxAdapter.LivBoxItemPresenter.class, new LivBoxItemBinder());
    // TreasureBoxPresenter pairs with TreasureBoxLivePlayBinder, while LiveTreasureBoxPresenter
    // next pairs with TreasureBoxInjector; the binder with "Live" in its name goes to the key
    // without it, so check the class literal before changing either.
    register(TreasureBoxPresenter.class, new TreasureBoxLivePlayBinder());
    register(LiveTreasureBoxPresenter.class, new TreasureBoxInjector());
    // TreasureBoxPedantPresenter pairs with TreasureBoxPedantPresenterBinder, names matching.
    register(TreasureBoxPedantPresenter.class, new TreasureBoxPedantPresenterBinder());
    // The profile.presenter block runs from ActionBarFollowPresenter to
    // UserProfileHeaderPresenter, every binder imported and mostly named presenter name plus
    // Injector or Binder.
    register(ActionBarFollowPresenter.class, new ActionBarFollowPresenterInjector());
    register(AliasHintPresenter.class, new AliasHintPresenterInjector());
    register(EditInfoPresenter.class, new EditInfoPresenterInjector());
    register(HeaderBackgroundPresenter.class, new HeaderBackgroundPresenterInjector());
    // HeaderFollowPresenter is a separate key from ProfileFollowPresenter and
    // ActionBarFollowPresenter in this block.
    register(HeaderFollowPresenter.class, new HeaderFollowPresenterBinder());
    register(MyProfileActionBarPresenter.class, new MyProfileActionBarPresenterBinder());
    register(MyProfileHeaderPresenter.class, new MyProfileHeaderPresenterBinder());
    // NickNamePresenter pairs with NickNameInjector, which drops "Presenter"; the three photo
    // entries that follow do the same.
    register(NickNamePresenter.class, new NickNameInjector());
    // This is profile.presenter.PhotoCoverPresenter, the third class with this simple name in the
    // method; it is written in full and paired with the imported PhotoCoverInjector from
    // profile.presenter.
    register(com.velbeno.gifshow.profile.presenter.PhotoCoverPresenter.class, new PhotoCoverInjector());
    register(PhotoMarkPresenter.class, new PhotoMarkInjector());
    register(PhotoPlayPresenter.class, new PhotoPlayInjector());
    register(ProfileActionBarPresenter.class, new ProfileActionBarPresenterInjector());
    register(ProfileFollowPresenter.class, new ProfileFollowPresenterInjector());
    register(ProfileHeaderPresenter.class, new ProfileHeaderPresenterInjector());
    register(ProfileMorePresenter.class, new ProfileMorePresenterInjector());
    register(ProfileNavigationPresenter.class, new ProfileNavigationPresenterInjector());
    register(ProfilePhotoLogPresenter.class, new ProfilePhotoLogPresenterInjector());
    register(ProfileSharePresenter.class, new ProfileSharePresenterBinder());
    register(ProfileTabPresenter.class, new ProfileTabPresenterBinder());
    register(SendMessagePresenter.class, new SendMessagePresenterBinder());
    // StickyTabPresenter and ProfileStickyTabPresenter on the next entry are separate keys with
    // separate binders.
    register(StickyTabPresenter.class, new StickyTabPresenterBinder());
    register(ProfileStickyTabPresenter.class, new ProfileStickyTabPresenterBinder());
    // UserProfileActionBarPresenter and UserProfileHeaderPresenter close the profile block; the
    // MyProfile and Profile variants above are separate keys.
    register(UserProfileActionBarPresenter.class, new UserProfileActionBarPresenterBinder());
    register(UserProfileHeaderPresenter.class, new UserProfileHeaderPresenterInjector());
    // PhotoCountPresenter pairs with SearchItemInjector, a name that does not echo the presenter's
    // and that differs from SearchItemPositionBinder keyed on SearchItem earlier.
    register(PhotoCountPresenter.class, new SearchItemInjector());
    // The remaining search presenters pair with presenter name plus Injector or Binder, all
    // imported from plugin.search.presenter.
    register(PhotoLayoutPresenter.class, new PhotoLayoutPresenterInjector());
    register(RecommendUserTextPresenter.class, new RecommendUserTextPresenterInjector());
    register(SearchGameItemPresenter.class, new SearchGameItemPresenterInjector());
    register(SearchHistoryClearPresenter.class, new SearchHistoryClearPresenterInjector());
    register(SearchHistoryPresenter.class, new SearchHistoryPresenterInjector());
    register(SearchHotWordPresenter.class, new SearchHotWordPresenterInjector());
    // ItemBackgroundPresenter sits among the Search entries but keeps its own name-matched
    // injector.
    register(ItemBackgroundPresenter.class, new ItemBackgroundPresenterInjector());
    register(SearchLabelPresenter.class, new SearchLabelPresenterInjector());
    register(SearchMoreTagPresenter.class, new SearchMoreTagPresenterInjector());
    register(SearchPresenter.class, new SearchPresenterInjector());
    register(SearchTagPresenter.class, new SearchTagPresenterInjector());
    register(SearchTypoPresenter.class, new SearchTypoPresenterInjector());
    // The last four entries use Binder names; SearchUserPresenter and SuggestUserPresenter are
    // separate keys despite the shared word.
    register(SearchUserPresenter.class, new SearchUserPresenterBinder());
    register(SuggestKeywordPresenter.class, new SuggestKeywordPresenterBinder());
    register(SuggestSearchPresenter.class, new SuggestSearchPresenterBinder());
    // SuggestUserPresenter is the final call; once it returns the method ends, so all of its work
    // is in the register calls above.
    register(SuggestUserPresenter.class, new SuggestUserPresenterBinder());
  }
}
