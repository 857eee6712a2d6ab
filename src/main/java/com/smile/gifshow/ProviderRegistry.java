/*
 * Binds model, holder, parameter and fragment classes to newly built providers, calling
 * BinderRegistry.register once per pair, all inside the single static registerProviders. Nothing
 * is returned or kept here; lookups go through BinderRegistry, so a binding listed here exists
 * only after registerProviders has run. The calls are grouped by feature: photo detail, feed
 * entities, game live, home page, shared recycler types, live notify settings, game detail,
 * plugins, profile and search.
 */
package com.smile.gifshow;

import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.adapter.CommentAdapter;
import com.velbeno.gifshow.detail.comment.adapter.CommentPresenterBundleProvider;
import com.velbeno.gifshow.detail.comment2.CommentEditorBinder;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.comment2.DetailAdapterFactory;
import com.velbeno.gifshow.detail.comment2.VerticalPhotoDetailFragment;
import com.velbeno.gifshow.detail.PhotoDetailContext;
import com.velbeno.gifshow.detail.PhotoDetailContextProvider;
import com.velbeno.gifshow.detail.presenter.UserProfileSwipePresenter;
import com.velbeno.gifshow.detail.presenter.DetailAccessorProvider;
import com.velbeno.gifshow.detail.presenter.SwipeProfileInjector;
import com.velbeno.gifshow.detail.presenter.global.PhotoDetailFlowContext;
import com.velbeno.gifshow.detail.presenter.global.PhotoDetailFlowProvider;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.PhotoDetailAccessorProvider;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.SuggestItem;
import com.velbeno.gifshow.entity.feed.GameReviewFeed;
import com.velbeno.gifshow.entity.feed.ImageFeed;
import com.velbeno.gifshow.entity.feed.LiveStreamFeed;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.entity.feed.GameReviewFeedTypeAdapter;
import com.velbeno.gifshow.entity.feed.ImageFeedProvider;
import com.velbeno.gifshow.entity.feed.LiveStreamFeedProvider;
import com.velbeno.gifshow.entity.feed.VideoFeedProvider;
import com.velbeno.gifshow.entity.feed.VideoImageModelProvider;
import com.velbeno.gifshow.entity.QPhotoAnnotationProvider;
import com.velbeno.gifshow.entity.SearchItemAnnotationProvider;
import com.velbeno.gifshow.entity.SuggestItemTypeAdapter;
import com.velbeno.gifshow.gamelive.GameRecoHolder;
import com.velbeno.gifshow.gamelive.GameRecoBinder;
import com.velbeno.gifshow.gamelive.GameBannerHolder;
import com.velbeno.gifshow.gamelive.GameBannerBinder;
import com.velbeno.gifshow.gamelive.adapter.GameRecommendListAdapter;
import com.velbeno.gifshow.gamelive.adapter.GameSelectableAdapter;
import com.velbeno.gifshow.gamelive.adapter.GameRecoCardPresenter;
import com.velbeno.gifshow.gamelive.adapter.GameRecommendAccessorProvider;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamItemParamsBinder;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.gamelive.fragment.GameDownloadPopupFragment;
import com.velbeno.gifshow.gamelive.fragment.GameDownloadPopupProvider;
import com.velbeno.gifshow.gamelive.fragment.GameReviewEditFragment;
import com.velbeno.gifshow.gamelive.fragment.GameReviewAccessorProvider;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragmentBinder;
import com.velbeno.gifshow.gamelive.fragment.GameLiveHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.BannerParamsProvider;
import com.velbeno.gifshow.gamelive.fragment.GameRecommendProvider;
import com.velbeno.gifshow.homepage.HomeFeedFragment;
import com.velbeno.gifshow.homepage.HomeTabContext;
import com.velbeno.gifshow.homepage.HomeVideoEventBinder;
import com.velbeno.gifshow.homepage.HomeFeedAdapter;
import com.velbeno.gifshow.homepage.TabIdProvider;
import com.velbeno.gifshow.homepage.PhotoClickProvider;
import com.velbeno.gifshow.homepage.follow.FollowLiveHolder;
import com.velbeno.gifshow.homepage.follow.FollowLiveProvider;
import com.velbeno.gifshow.homepage.follow.HomeFollowPhotoAdapter;
import com.velbeno.gifshow.homepage.follow.PhotoAccessorProvider;
// import com.velbeno.gifshow.music.history.HistoryMusic;
// import com.velbeno.gifshow.music.history.HistoryMusicProvider;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.DetailParamInjector;
import com.velbeno.gifshow.recycler.BaseRefreshRecyclerFragment;
import com.velbeno.gifshow.recycler.BaseRefreshRecyclerFragmentInjector;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerBinder;
import com.velbeno.gifshow.recycler2.PresenterAdapter;
import com.velbeno.gifshow.recycler2.PresenterBinder;
import com.velbeno.gifshow.settings.live.LiveNotifyHeaderController;
import com.velbeno.gifshow.settings.live.HeaderControllerProvider;
import com.velbeno.gifshow.settings.live.adapter.LiveNotifyUserAdapter;
import com.velbeno.gifshow.settings.live.adapter.ModelAccessorProvider;
import com.velbeno.gifshow.game.detail.adapter.GameDetailPhotoAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameDetailAnnotationProvider;
import com.velbeno.gifshow.game.detail.adapter.GameReviewCommentAdapter;
import com.velbeno.gifshow.game.detail.adapter.GameReviewCommentInjector;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveBinder;
import com.velbeno.gifshow.game.detail.fragment.GameDetailTagHeaderBinder;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveFragment;
import com.velbeno.gifshow.game.detail.fragment.GameInfoFragment;
import com.velbeno.gifshow.game.detail.fragment.GameReviewDetailBinder;
import com.velbeno.gifshow.game.detail.fragment.GameReviewDetailFragment;
import com.velbeno.gifshow.profile.ProfileBinder;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileParamBinder;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.profile.avatar.ProfileFragmentProvider;
import com.velbeno.gifshow.profile.header.ProfileHeaderBinder;
import com.velbeno.gifshow.profile.header.ProfilePhotoAdapter;
import com.velbeno.gifshow.profile.header.ProfilePhotoProvider;
import com.velbeno.gifshow.profile.model.ProfileModelWrapper;
import com.velbeno.gifshow.profile.model.ProfileModelWrapperProvider;
import com.velbeno.plugin.guess.kshell.QuestionListAdapter;
import com.velbeno.plugin.guess.kshell.QuestionListBinder;
import com.velbeno.plugin.live.mvps.LivePlayBinder;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.search.SearchFragment;
import com.velbeno.plugin.search.SearchFragmentBinder;
import com.velbeno.plugin.search.adapter.SearchHistoryAdapter;
import com.velbeno.plugin.search.adapter.SearchHistoryBinder;
import com.velbeno.plugin.search.adapter.SearchHotWordAdapter;
import com.velbeno.plugin.search.adapter.SearchHotWordBinder;
import com.velbeno.plugin.search.adapter.SearchItemAdapter;
import com.velbeno.plugin.search.adapter.SearchItemBinder;
import com.velbeno.plugin.search.adapter.SuggestAdapter;
import com.velbeno.plugin.search.adapter.SuggestAdapterProvider;
import com.velbeno.plugin.search.fragment.SearchBindingProvider;
import com.velbeno.plugin.search.fragment.SearchResultFragment;
import com.velbeno.plugin.treasurebox.KShellTreasureBoxAdapter;
import com.velbeno.plugin.treasurebox.KShellTreasureBoxBinder;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPresenter;
import com.velbeno.plugin.treasurebox.presenter.TreasureBoxPresenterProvider;

public final class ProviderRegistry {
  /**
   * Every call constructs its provider at this point, so calling this method again hands
   * BinderRegistry fresh instances for keys it already holds; how a repeated key is treated is
   * decided by BinderRegistry.
   */
  public static final void registerProviders() {
    // Photo detail keys: mostly nested parameter or context types of the detail screen and its
    // comment views, each paired with its own provider.
    BinderRegistry.register(PhotoDetailActivity.PhotoDetailParam.class, new PhotoDetailAccessorProvider());
    BinderRegistry.register(PhotoDetailContext.class, new PhotoDetailContextProvider());
    BinderRegistry.register(CommentAdapter.CommentPresenterBundle.class, new CommentPresenterBundleProvider());
    BinderRegistry.register(CommentFragment.CommentListeners.class, new CommentEditorBinder());
    BinderRegistry.register(VerticalPhotoDetailFragment.PresenterContext.class, new DetailAdapterFactory());
    BinderRegistry.register(PhotoDetailCallerContext.class, new DetailAccessorProvider());
    BinderRegistry.register(UserProfileSwipePresenter.ProfileSwipeParams.class, new SwipeProfileInjector());
    BinderRegistry.register(PhotoDetailFlowContext.class, new PhotoDetailFlowProvider());
    // Entity and feed classes are the keys themselves rather than nested holder types. The
    // provider names mix AnnotationProvider, TypeAdapter and Provider suffixes, but every one goes
    // through the same register call.
    BinderRegistry.register(QPhoto.class, new QPhotoAnnotationProvider());
    BinderRegistry.register(SearchItem.class, new SearchItemAnnotationProvider());
    BinderRegistry.register(SuggestItem.class, new SuggestItemTypeAdapter());
    BinderRegistry.register(GameReviewFeed.class, new GameReviewFeedTypeAdapter());
    BinderRegistry.register(ImageFeed.class, new ImageFeedProvider());
    BinderRegistry.register(LiveStreamFeed.class, new LiveStreamFeedProvider());
    BinderRegistry.register(VideoFeed.class, new VideoFeedProvider());
    // VideoImageModel is also the feed package marker in GsonAdapters; this call binds it in
    // BinderRegistry instead.
    BinderRegistry.register(VideoImageModel.class, new VideoImageModelProvider());
    // Game live keys: nested item, params and state types of holders, adapters and fragments.
    BinderRegistry.register(GameRecoHolder.PagerItem.class, new GameRecoBinder());
    BinderRegistry.register(GameBannerHolder.BannerItem.class, new GameBannerBinder());
    BinderRegistry.register(LiveStreamListAdapter.LiveStreamItemParams.class, new LiveStreamItemParamsBinder());
    BinderRegistry.register(GameSelectableAdapter.GameSelectableParams.class, new GameRecoCardPresenter());
    BinderRegistry.register(GameRecommendListAdapter.RecommendBindState.class, new GameRecommendAccessorProvider());
    BinderRegistry.register(GameDownloadPopupFragment.AppStoreItemHolder.class, new GameDownloadPopupProvider());
    // Here and in the next call the fragment class itself is the key, unlike the nested parameter
    // types around it.
    BinderRegistry.register(GameReviewEditFragment.class, new GameReviewAccessorProvider());
    BinderRegistry.register(GameRecoHomeFragment.class, new GameRecoHomeFragmentBinder());
    // GameLiveHomeFragment supplies two keys, one for each nested params type, each with its own
    // provider.
    BinderRegistry.register(GameLiveHomeFragment.BannerParams.class, new BannerParamsProvider());
    BinderRegistry.register(GameLiveHomeFragment.GameListParams.class, new GameRecommendProvider());
    // Home page keys: HomeFeedFragment is registered as a whole class, and the other three by a
    // context or holder type.
    BinderRegistry.register(HomeFeedFragment.class, new TabIdProvider());
    BinderRegistry.register(HomeTabContext.class, new HomeVideoEventBinder());
    BinderRegistry.register(HomeFeedAdapter.HomeFeedHolder.class, new PhotoClickProvider());
    BinderRegistry.register(FollowLiveHolder.class, new FollowLiveProvider());
    BinderRegistry.register(HomeFollowPhotoAdapter.PhotoItemHolder.class, new PhotoAccessorProvider());
    // No file of the tree holds HistoryMusic or its provider.
    // BinderRegistry.register(HistoryMusic.class, new HistoryMusicProvider());
    // Shared recycler keys. The two fragment base classes are registered directly, and whether
    // their subclasses resolve to these entries is up to BinderRegistry.
    BinderRegistry.register(PresenterViewHolder.BindState.class, new DetailParamInjector());
    BinderRegistry.register(BaseRefreshRecyclerFragment.class, new BaseRefreshRecyclerFragmentInjector());
    BinderRegistry.register(BaseRecyclerListFragment.class, new RecyclerBinder());
    BinderRegistry.register(PresenterAdapter.PresenterHolder.class, new PresenterBinder());
    // Live notify settings keys, one for the header controller's model holder and one for the user
    // list's notice model.
    BinderRegistry.register(LiveNotifyHeaderController.ModelHolder.class, new HeaderControllerProvider());
    BinderRegistry.register(LiveNotifyUserAdapter.NoticeModel.class, new ModelAccessorProvider());
    // This GameDetailAnnotationProvider is the imported one from the adapter package.
    BinderRegistry.register(GameDetailPhotoAdapter.GamePhotoHolder.class, new GameDetailAnnotationProvider());
    BinderRegistry.register(GameReviewCommentAdapter.GameReviewCommentHolder.class, new GameReviewCommentInjector());
    // GameDetailLiveFragment supplies two header parameter keys with separate binders.
    BinderRegistry.register(GameDetailLiveFragment.HeroHeaderParams.class, new GameDetailLiveBinder());
    BinderRegistry.register(GameDetailLiveFragment.TagHeaderParams.class, new GameDetailTagHeaderBinder());
    // Written fully qualified because a class with the same simple name from the adapter package
    // is already imported and used above, and the simple name would resolve to that one.
    BinderRegistry.register(GameInfoFragment.Config.class, new com.velbeno.gifshow.game.detail.fragment.GameDetailAnnotationProvider());
    BinderRegistry.register(GameReviewDetailFragment.Config.class, new GameReviewDetailBinder());
    // Plugin keys for the question list, live play and treasure box; TreasureBoxPresenter is keyed
    // by the presenter class itself.
    BinderRegistry.register(QuestionListAdapter.QuestionPresenterFactory.class, new QuestionListBinder());
    BinderRegistry.register(LivePlayCallerContext.class, new LivePlayBinder());
    BinderRegistry.register(KShellTreasureBoxAdapter.ItemParams.class, new KShellTreasureBoxBinder());
    BinderRegistry.register(TreasureBoxPresenter.class, new TreasureBoxPresenterProvider());

    // Profile keys: ProfilePhotoAdapter appears twice, as the adapter class and as its nested
    // PhotoItemParams, and these are distinct keys with different providers.
    BinderRegistry.register(ProfileCallerContext.class, new ProfileBinder());
    BinderRegistry.register(ProfileParam.class, new ProfileParamBinder());
    BinderRegistry.register(ProfilePhotoAdapter.class, new ProfilePhotoProvider());
    BinderRegistry.register(ProfilePhotoAdapter.PhotoItemParams.class, new ProfileHeaderBinder());
    BinderRegistry.register(ProfileFragment.class, new ProfileFragmentProvider());
    BinderRegistry.register(ProfileModelWrapper.class, new ProfileModelWrapperProvider());

    // Search keys: mostly nested view holder types of the search adapters, plus the SearchFragment
    // class itself and the result fragment's listener holder.
    BinderRegistry.register(SearchFragment.class, new SearchFragmentBinder());
    BinderRegistry.register(SearchItemAdapter.ItemViewHolder.class, new SearchItemBinder());
    BinderRegistry.register(SearchHistoryAdapter.SearchHistoryViewHolder.class, new SearchHistoryBinder());
    BinderRegistry.register(SearchHotWordAdapter.SearchHotWordViewHolder.class, new SearchHotWordBinder());
    BinderRegistry.register(SuggestAdapter.Holder.class, new SuggestAdapterProvider());
    BinderRegistry.register(SearchResultFragment.ListenerHolder.class, new SearchBindingProvider());
  }
}
