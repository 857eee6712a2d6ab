package com.smile.gifshow.annotation.registry;

import com.google.common.base.Optional;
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
import com.velbeno.gifshow.profile.presenter.PhotoCoverPresenter;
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
import com.velbeno.plugin.live.mvps.viewer.LiveViewerBinder;
import com.velbeno.plugin.live.mvps.viewer.LiveViewerPresenter;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each presenter class to the Receiver that fills its fields. Keys match by exact Class only:
 * lookup does not walk superclasses or interfaces. A subclass of a registered presenter therefore
 * gets the no-op receiver unless it is registered itself.
 */
public final class PresenterRegistry {
  // Fallback used for classes without a registered binder
  private static final Receiver NO_OP_BINDER = new Receiver() {
      // Ignores both arguments, so an unregistered presenter is left as it was instead of failing.
      // This one shared instance serves every unregistered class.
      @Override
      public final void acceptWith(Object target, Object context) {
      }
      
      // The single-argument form is empty too, so whichever entry point a caller uses, the
      // fallback binds nothing.
      @Override
      public final void accept(Object target) {
      }
    };
  
  /**
   * Plain static HashMap with no locking. This class does nothing to order register calls against
   * lookups made on other threads. HashMap also accepts a null key.
   */
  private static final Map<Class, Receiver> binders = new HashMap<Class, Receiver>();
  
  /**
   * Registering a class that is already present replaces its receiver and drops the earlier one. A
   * null injection is stored as given, and lookup then falls back to the no-op receiver for that
   * class.
   */
  public static void register(Class clz, Receiver injection) {
    binders.put(clz, injection);
  }
  
  /**
   * Never returns null: a missing key and a stored null both give NO_OP_BINDER, so callers can
   * invoke the result without checking. The same registered instance comes back on every call, so
   * one receiver serves all presenters of that class. Example: after registerAll,
   * lookup(SearchPresenter.class) gives the SearchPresenterInjector registered below. A class
   * never registered gets the no-op receiver, and nothing is bound.
   */
  public static Receiver lookup(Class clz) {
    return (Receiver)Optional.fromNullable(binders.get(clz)).or(NO_OP_BINDER);
  }
  
  /**
   * Registers 105 distinct presenter classes. Calling it again creates fresh receivers and
   * replaces the previous ones key for key, so the map does not grow.
   */
  public static void registerAll() {
    // Runs first and calls a different class that shares this simple name, hence the full package.
    // If that call registers into this map, every class also listed below ends up with the
    // receiver below, because put keeps the last value.
    com.smile.gifshow.PresenterRegistry.registerAllPresenters();
    // The key is the presenter nested in GameDetailLiveTagAdapter. The top-level
    // GameDetailLiveTagPresenter further down is a separate key with its own receiver. Removing
    // either entry leaves that class with the no-op receiver.
    register(GameDetailLiveTagAdapter.GameDetailLiveTagPresenter.class, new GameDetailLiveTagBinder());
    register(GameHeroAdapter.GameHeroNamePresenter.class, new GameHeroNamePresenterInjector());
    register(GameMoreHeroAdapter.GameHeroPresenter.class, new GameHeroPresenterInjector());
    register(GameUrlAdapter.GameUrlPresenter.class, new GameUrlInjector());
    register(com.velbeno.gifshow.game.detail.comment.presenter.GameReviewCommentAuthorPresenter.class, new GameReviewCommentAuthorBinder());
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
    register(GameReviewPresenter.class, new GameReviewPresenterBinder());
    register(GameDetailFullscreenImagePresenter.class, new GameDetailFullscreenImageInjector());
    register(GameDetailFullscreenVideoPresenter.class, new GameDetailFullscreenVideoInjector());
    register(GameDetailInfoPresenter.class, new GameDetailInfoInjector());
    register(GameDetailLiveHeroPresenter.class, new GameDetailLiveHeroInjector());
    // Top-level class, distinct from the nested presenter keyed at the start of this list.
    register(GameDetailLiveTagPresenter.class, new GameDetailLiveTagInjector());
    register(GameDetailMediaPresenter.class, new GameDetailMediaBinder());
    register(GameDetailTabPresenter.class, new GameDetailTabBinder());
    register(GameDetailTimePresenter.class, new GameDetailTimePresenterBinder());
    register(GameDetailToolbarPresenter.class, new GameDetailToolbarPresenterBinder());
    register(GameDetailVideoPresenter.class, new GameDetailVideoPresenterBinder());
    register(GameDeveloperNoticePresenter.class, new GameDeveloperNoticePresenterBinder());
    register(GameDownloadPresenter.class, new GameDownloadPresenterBinder());
    register(GameInfoPresenter.class, new GameInfoPresenterBinder());
    register(GameResourceViewPresenter.class, new GameResourceViewPresenterBinder());
    register(GameDetailBackPresenter.class, new GameDetailBackPresenterBinder());
    register(GameReviewBottomPresenter.class, new GameReviewBottomPresenterBinder());
    register(GameReviewCommentCountPresenter.class, new GameReviewCommentCountPresenterBinder());
    register(GameReviewCommentEditPresenter.class, new GameReviewCommentEditInjector());
    register(GameReviewCreatePresenter.class, new GameReviewCreateInjector());
    register(GameReviewDetailActionBarPresenter.class, new GameReviewDetailActionBarInjector());
    register(GameReviewDetailGameInfoPresenter.class, new GameReviewDetailGameInfoInjector());
    register(GameReviewHeaderPresenter.class, new GameReviewHeaderInjector());
    register(GameSummaryPresenter.class, new GameSummaryInjector());
    register(GameUpdateInfoPresenter.class, new GameUpdateInfoInjector());
    register(GameReviewPlayStatsPresenter.class, new GameReviewPlayStatsInjector());
    // Receiver names do not always mirror the presenter they serve, here and in several entries
    // below. Only the key class decides which receiver runs, so a rename must keep each pair
    // together.
    register(KShellGuessResultAdapter.ResultItemPresenter.class, new ResultPresenterBinder());
    register(QuestionItemPresenter.class, new QuestionItemBinder());
    register(LiveQualityPresenter.class, new LiveQualityPresenterInjector());
    register(LiveShieldMessagePresenter.class, new LiveShieldMessageBinder());
    register(LivePendantPresenter.class, new LivePendantInjector());
    register(LiveAnchorInfoPresenter.class, new AnchorInfoInjector());
    register(com.velbeno.plugin.live.mvps.comments.LiveAudienceCommentsPresenter.class, new LiveAudienceCommentsInjector());
    register(LiveAudienceFollowUserPresenter.class, new LiveAudienceFollowUserInjector());
    // This is the imported PresenterFieldBinder from the live gift package. The red pack rain
    // entry below uses another class with the same simple name and so spells out its package.
    register(LiveGiftPresenter.class, new PresenterFieldBinder());
    register(LiveGuessUnionPresenter.class, new LiveGuessUnionPresenterInjector());
    register(FragmentLifecyclePresenter.class, new FragmentLifecycleInjector());
    register(LivePlayLifecyclePresenter.class, new LivePlayLifecycleInjector());
    register(LiveAudienceLikePresenter.class, new LiveLikeInjector());
    register(LiveShareServicePresenter.class, new LiveShareServicePresenterInjector());
    register(LiveProfileServicePresenter.class, new LiveProfileServicePresenterInjector());
    register(LiveViewerPresenter.class, new LiveViewerBinder());
    register(NewYearPendantPresenter.class, new NewYearPresenterInjector());
    // Fully qualified to tell it apart from the imported gift PresenterFieldBinder used for
    // LiveGiftPresenter.
    register(LiveRedPackRainPresenter.class, new com.velbeno.plugin.redpackrain.PresenterFieldBinder());
    register(LiveRedPackRainResultAdapter.RedPackRainResultPresenter.class, new RankFieldBinder());
    register(KShellTreasureBoxAdapter.LivBoxItemPresenter.class, new LivBoxItemBinder());
    // The pairing crosses names: TreasureBoxPresenter gets TreasureBoxLivePlayBinder, while
    // LiveTreasureBoxPresenter gets TreasureBoxInjector.
    register(TreasureBoxPresenter.class, new TreasureBoxLivePlayBinder());
    register(LiveTreasureBoxPresenter.class, new TreasureBoxInjector());
    register(TreasureBoxPedantPresenter.class, new TreasureBoxPedantPresenterBinder());
    register(ActionBarFollowPresenter.class, new ActionBarFollowPresenterInjector());
    register(AliasHintPresenter.class, new AliasHintPresenterInjector());
    register(EditInfoPresenter.class, new EditInfoPresenterInjector());
    register(HeaderBackgroundPresenter.class, new HeaderBackgroundPresenterInjector());
    register(HeaderFollowPresenter.class, new HeaderFollowPresenterBinder());
    register(MyProfileActionBarPresenter.class, new MyProfileActionBarPresenterBinder());
    register(MyProfileHeaderPresenter.class, new MyProfileHeaderPresenterBinder());
    register(NickNamePresenter.class, new NickNameInjector());
    register(PhotoCoverPresenter.class, new PhotoCoverInjector());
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
    // StickyTabPresenter and ProfileStickyTabPresenter are separate keys, and each needs its own
    // entry because lookup matches only the exact class.
    register(StickyTabPresenter.class, new StickyTabPresenterBinder());
    register(ProfileStickyTabPresenter.class, new ProfileStickyTabPresenterBinder());
    register(UserProfileActionBarPresenter.class, new UserProfileActionBarPresenterBinder());
    register(UserProfileHeaderPresenter.class, new UserProfileHeaderPresenterInjector());
    // PhotoCountPresenter is bound by SearchItemInjector, not by a receiver named after it.
    register(PhotoCountPresenter.class, new SearchItemInjector());
    register(PhotoLayoutPresenter.class, new PhotoLayoutPresenterInjector());
    register(RecommendUserTextPresenter.class, new RecommendUserTextPresenterInjector());
    register(SearchGameItemPresenter.class, new SearchGameItemPresenterInjector());
    register(SearchHistoryClearPresenter.class, new SearchHistoryClearPresenterInjector());
    register(SearchHistoryPresenter.class, new SearchHistoryPresenterInjector());
    register(SearchHotWordPresenter.class, new SearchHotWordPresenterInjector());
    register(ItemBackgroundPresenter.class, new ItemBackgroundPresenterInjector());
    register(SearchLabelPresenter.class, new SearchLabelPresenterInjector());
    register(SearchMoreTagPresenter.class, new SearchMoreTagPresenterInjector());
    register(SearchPresenter.class, new SearchPresenterInjector());
    register(SearchTagPresenter.class, new SearchTagPresenterInjector());
    register(SearchTypoPresenter.class, new SearchTypoPresenterInjector());
    register(SearchUserPresenter.class, new SearchUserPresenterBinder());
    register(SuggestKeywordPresenter.class, new SuggestKeywordPresenterBinder());
    register(SuggestSearchPresenter.class, new SuggestSearchPresenterBinder());
    register(SuggestUserPresenter.class, new SuggestUserPresenterBinder());
  }
}
