/*
 * Hosts the game-live home pager, whose tabs are a category page, a recommend page and one page
 * per custom game tag read from preferences. EventBus events do several jobs: they switch between
 * the normal action bar and the game-editing bar, lock or unlock pager swiping, drive the top mask
 * image from live-state covers, and rebuild the pages or refetch interest tags. The fragment
 * registers for them in onViewCreated and unregisters in onDestroy. setPages pushes fresh
 * arguments into existing game pages before the superclass swaps the list, and each page selection
 * is logged by tab kind.
 */
package com.velbeno.gifshow.gamelive.fragment.tab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.common.reflect.TypeToken;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.ActionBarRefreshEvent;
import com.velbeno.gifshow.events.ActionBarUpdateEvent;
import com.velbeno.gifshow.events.LiveStreamStatusEvent;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.event.GameVisibilityEvent;
import com.velbeno.gifshow.gamelive.event.GameRefreshEvent;
import com.velbeno.gifshow.gamelive.event.GameStateEvent;
import com.velbeno.gifshow.gamelive.event.GameSignalEvent;
import com.velbeno.gifshow.gamelive.event.GameHideEvent;
import com.velbeno.gifshow.gamelive.event.GameDismissEvent;
import com.velbeno.gifshow.gamelive.event.GameLiveState;
import com.velbeno.gifshow.gamelive.fragment.AnchoredGuideDialog;
import com.velbeno.gifshow.gamelive.fragment.HomeGameCategoryFragment;
import com.velbeno.gifshow.gamelive.fragment.GameLiveHomeFragment;
import com.velbeno.gifshow.gamelive.common.GameLogHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.homepage.HomeTabHost;
import com.velbeno.gifshow.homepage.model.IndexHolder;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ActionBarUtils;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.gifshow.widget.TipUtils;
import com.velbeno.gifshow.widget.viewpager.HomeViewPager;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class HomeLiveTabFragment extends TabPagerFragment implements HomeTabHost {
    /**
     * Last resource applied to the blur view's background. It starts at 0, so the first
     * setTopMaskBackground call with any non-zero id always applies it.
     */
    private int topMaskBackgroundRes;
    @BindView(2131494157)
    KwaiActionBar mActionBar;
    @BindView(2131493544)
    IconifyImageButton mActionBarLeftBtn;
    @BindView(2131493549)
    TextView mActionBarLeftText;
    @BindView(2131493373)
    View mGameActionBar;
    @BindView(2131494045)
    View mStatusBarPaddingView;
    @BindView(2131494170)
    ImageView mTopMaskImageBlurView;
    @BindView(2131494171)
    KwaiImageView mTopMaskImageView;
    /**
     * Compared with the current tab id on each page selection, and reset to null there in both
     * branches.
     */
    String lastTabName;
    private List<FragmentTabDelegate> tabItems = new ArrayList<>();
    /**
     * Starts true and is cleared after the first onViewCreated, so a recreated view of the same
     * instance never considers the guide again.
     */
    private boolean showGuide = true;
    /**
     * PublishSubject does not replay, so only observers already subscribed see each true from
     * onPageShow or false from onPageHide.
     */
    public Subject<Boolean> visibilitySubject = PublishSubject.create();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Index 1 is the recommend tab, because buildTabItems puts category at 0 and recommend at
        // 1.
        setInitialPosition(1);
        super.onViewCreated(view, savedInstanceState);
        PagerSlidingTabStrip.Tab tabInfo;
        // The guide is anchored to the view of tab 0, the category tab. The preference is marked
        // done right after show(), so the guide is not shown again while that preference stays
        // set, even if the user dismisses it at once.
        if (this.showGuide && AppPreferences.isFirstShowHomeCategoryGuide()) {
            tabInfo = getTabInfo(0);
            AnchoredGuideDialog dlg = new AnchoredGuideDialog(
                    (GifshowActivity) getActivity(), tabInfo.view, R.layout.home_interesting_editor_guide);
            dlg.show();
            AppPreferences.markFirstShowHomeCategoryGuideDone();
        }
        this.showGuide = false;
        // ViewPager keeps up to three pages on each side of the current one alive; from page 1,
        // for example, pages 0 to 4 stay created.
        viewPager.setOffscreenPageLimit(3);
        // Views are bound here, after super.onViewCreated and before the mask views are sized
        // below; reading a @BindView field earlier would give null.
        ButterKnife.bind(this, view);
        // onViewCreated can run again for the same instance while registration lasts until
        // onDestroy. EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getInitialIndex();
        // Both mask views become squares as wide as the screen, so a 1080 px wide activity gives
        // 1080 × 1080 views.
        int size = UiUtils.getActivityScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = this.mTopMaskImageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;

        layoutParams = this.mTopMaskImageBlurView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;

        // Colour 0 makes the status bar fully transparent; on Marshmallow and above the padding
        // view further down reserves its height.
        StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
        // Replaces the pager's page-change listener. Each selection records the new current
        // fragment for page logging and logs a tab click whose event depends on the tab id.
        this.pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // Every page must be a BaseRecyclerFragment, otherwise this cast throws.
                BaseRecyclerFragment fragment = (BaseRecyclerFragment) getCurrentFragment();
                if (fragment != null) {
                    setCurrentFragment(fragment);
                    // The page params are the fragment's hashCode, so repeated shows of the same
                    // instance are one page.
                    if (fragment.getPageId() == 30103) {
                        GifshowApplication.getLogManager().setCurrentPage(
                                ClientLogger.newPageEventBuilder(fragment).setParams(String.valueOf(fragment.hashCode())).build());
                    } else {
                        fragment.logPageLeave(1);
                    }
                }
                // The selected tab is logged with type 1 when it matches lastTabName, otherwise with type 5.
                if (StringUtils.equals(HomeLiveTabFragment.this.lastTabName, getTabInfo(getCurrentPosition()).id)) {
                    // Both branches clear lastTabName, so a match is logged with type 1 at most
                    // once. Later selections use type 5 until the name is set again.
                    HomeLiveTabFragment.this.lastTabName = null;
                    PagerSlidingTabStrip.Tab tabInfo = getTabInfo(position);
                    String tagName = tabInfo.id;
                    CharSequence tabTitle = tabInfo.title;
                    // An empty tab title is logged as the word empty instead of a blank game name.
                    if (StringUtils.isEmpty(tabTitle)) {
                        tabTitle = "empty";
                    }
                    if (tagName.startsWith("game_")) {
                        // Game tab ids come from buildGameTabs as game_ plus the game id, so
                        // game_123 yields 123. replace removes every occurrence, not only the
                        // leading one.
                        String gameId = tagName.replace("game_", "");
                        String gameName = tabTitle.toString();
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.action = 30523;
                        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                        ClientContent.GameZoneGamePackage gameZoneGamePackage = new ClientContent.GameZoneGamePackage();
                        gameZoneGamePackage.gameId = StringUtils.emptyIfNull(gameId);
                        gameZoneGamePackage.gameName = StringUtils.emptyIfNull(gameName);
                        contentPackage.gameZoneGamePackage = gameZoneGamePackage;
                        ClientLogger.logClickEvent(1, elementPackage, contentPackage);

                    } else {
                        // Tabs that are neither game tabs nor category or recommend log no event.
                        if (StringUtils.equals(tagName, "category")) {
                            GameLogHelper.logElementAction(1, 30521);
                        } else if (StringUtils.equals(tagName, "recommend")) {
                            GameLogHelper.logElementAction(1, 30522);
                        }
                    }
                } else {
                    // Same logging as the branch above, differing only in the type 5 passed to the
                    // loggers.
                    HomeLiveTabFragment.this.lastTabName = null;
                    PagerSlidingTabStrip.Tab tabInfo = getTabInfo(position);
                    String tagName = tabInfo.id;
                    CharSequence tabTitle = tabInfo.title;
                    if (StringUtils.isEmpty(tabTitle)) {
                        tabTitle = "empty";
                    }
                    if (tagName.startsWith("game_")) {
                        String gameId = tagName.replace("game_", "");
                        String gameName = tabTitle.toString();
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.action = 30523;
                        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                        ClientContent.GameZoneGamePackage gameZoneGamePackage = new ClientContent.GameZoneGamePackage();
                        gameZoneGamePackage.gameId = StringUtils.emptyIfNull(gameId);
                        gameZoneGamePackage.gameName = StringUtils.emptyIfNull(gameName);
                        contentPackage.gameZoneGamePackage = gameZoneGamePackage;
                        ClientLogger.logClickEvent(5, elementPackage, contentPackage);

                    } else {
                        if (StringUtils.equals(tagName, "category")) {
                            GameLogHelper.logElementAction(5, 30521);
                        } else if (StringUtils.equals(tagName, "recommend")) {
                            GameLogHelper.logElementAction(5, 30522);
                        }
                    }
                }
            }
        };

        // On Marshmallow and above the padding view takes the status bar's height and becomes
        // visible, reserving that space in the layout.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            this.mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            this.mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        // Interest tags are fetched from the server again each time the view is created.
        getInitialTag();
        // The initial page gets the same current-fragment update as a selection, but it always
        // logs through logPageLeave(1), whatever its page id.
        BaseRecyclerFragment fragment = (BaseRecyclerFragment) getCurrentFragment();
        if (fragment != null) {
            setCurrentFragment(fragment);
            fragment.logPageLeave(1);
        }
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        // Mirrors page visibility into visibilitySubject; onPageHide sends false.
        this.visibilitySubject.onNext(true);
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
        this.visibilitySubject.onNext(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionBarUpdateEvent event) {
        // Action bar update events and action bar refresh events both rerun the action bar and tab
        // strip setup.
        getInitialIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionBarRefreshEvent event) {
        getInitialIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent notifyEvent) {
        // Notification events and live stream status events only refresh the left action bar
        // button.
        ActionBarUtils.updateLeftButton(this.mActionBarLeftBtn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveStreamStatusEvent event) {
        ActionBarUtils.updateLeftButton(this.mActionBarLeftBtn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaskChange(GameLiveState state) {
        // The mask follows live state only while the recommend page, a GameLiveHomeFragment, is
        // current; on any other page the event is ignored.
        if ((getCurrentFragment() instanceof GameLiveHomeFragment)) {
            if (state.live) {
                this.mTopMaskImageView.setVisibility(View.VISIBLE);
                setTopMaskBackground(R.drawable.game_reco_top_blur_mask);
                // Each cover URL becomes a request blurred by BlurPostprocessor(50). When the
                // helper returns no requests, the static top shadow is shown instead.
                ImageRequest[] imageRequests = PhotoImageRequests.createRequestsWithConfig(state.coverUrls, new BlurPostprocessor(50));
                if (ArrayUtils.isEmpty(imageRequests)) {
                    this.mTopMaskImageView.bindResId(R.drawable.slide_top_shadow);
                } else {
                    KwaiImageView kwaiImageView = this.mTopMaskImageView;

                    AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    // Passing the current controller lets Fresco reuse it rather than build a
                    // fresh one for each new set of covers.
                    controllerBuilder.setOldController(this.mTopMaskImageView.getController());

                    kwaiImageView.setController(((PipelineDraweeControllerBuilder) controllerBuilder)
                            .setFirstAvailableImageRequests(imageRequests, false).build());
                }
            }
            // Alpha follows progress whenever state.visible is set, even when state.live is false.
            // View.setAlpha takes 0 for transparent up to 1 for opaque.
            if (state.visible) {
                this.mTopMaskImageView.setAlpha(state.progress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerVisiableChange(GameVisibilityEvent request) {
        // Only a visible banner on the recommend page shows the mask. A hidden banner, or any
        // other page, hides it and switches the blur view back to the shadow drawable.
        if (request.visible && (getCurrentFragment() instanceof GameLiveHomeFragment)) {
            this.mTopMaskImageView.setVisibility(View.VISIBLE);
            setTopMaskBackground(R.drawable.game_reco_top_blur_mask);
            return;
        }
        this.mTopMaskImageView.setVisibility(View.GONE);
        setTopMaskBackground(R.drawable.slide_top_shadow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameStateEvent event) {
        // Leaving edit mode hides the game bar and restores the normal action bar; the other
        // GameStateEvent subscriber below re-enables swiping.
        this.mGameActionBar.setVisibility(View.GONE);
        this.mActionBar.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new IndexHolder(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSignalEvent event) {
        this.mGameActionBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the normal action bar's space in the layout while the game bar shows.
        // The GameSignalEvent subscriber further down also locks swiping.
        this.mActionBar.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new IndexHolder(8));
    }

    @OnClick({2131493375})
    public void onGameCustomEditEditCLick() {
        // The edit button only broadcasts; this fragment has no GameRefreshEvent subscriber of its
        // own.
        EventBus.getDefault().post(new GameRefreshEvent());
    }

    @OnClick({2131493374})
    public void onGameCustomEditSave() {
        // Save posts a GameStateEvent, which this fragment also receives, and that restores the
        // normal action bar and pager swiping.
        EventBus.getDefault().post(new GameStateEvent(true));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.home_live_tab_fragment;
    }

    @Override
    public final List<FragmentTabDelegate> createPageList() {
        // The anonymous TypeToken subclass carries the full List<RecommendGameTag> type to the
        // preference reader. A null or empty result leaves only the category and recommend tabs.
        List<RecommendGameTag> gameToShowInFollow = AppPreferences.getGameCustomTags(
                new TypeToken<List<RecommendGameTag>>() {}.getType());
        // tabItems is replaced and re-laid out on every call, including each GameDismissEvent.
        tabItems = buildTabItems(CollectionUtils.isEmpty(gameToShowInFollow) ? new ArrayList() : gameToShowInFollow);
        applyTabLayout(this.tabItems);
        return this.tabItems;
    }

    /**
     * The order is fixed: category at index 0, recommend at index 1, then one game tab per tag
     * from index 2. Two saved tags give four tabs.
     */
    final List<FragmentTabDelegate> buildTabItems(List<RecommendGameTag> gameToShowInFollow) {
        List<FragmentTabDelegate> fragmentTabDelegateList = new ArrayList<>();
        PagerSlidingTabStrip.Tab categoryTab = createTabViewByRes("category", R.string.ktv_category);
        PagerSlidingTabStrip.Tab recommendTab = createTabViewByRes("recommend", R.string.ad_social_photo_summary_recommend);
        fragmentTabDelegateList.add(new FragmentTabDelegate(categoryTab, HomeGameCategoryFragment.class, null));
        fragmentTabDelegateList.add(new FragmentTabDelegate(recommendTab, GameLiveHomeFragment.class, null));
        fragmentTabDelegateList.addAll(buildGameTabs(gameToShowInFollow));
        return fragmentTabDelegateList;
    }

    /**
     * Each tag becomes a page built from GameDetailPlugin's game-live tag fragment, with arguments
     * holding a parcelled QGameInfo (id and display name) and layout flags. The tab id is game_
     * plus the id, which onPageSelected and setPages rely on.
     */
    private List<FragmentTabDelegate> buildGameTabs(List<RecommendGameTag> gameToShowInFollow) {
        List<FragmentTabDelegate> gameTabs = new ArrayList<>();

        for (RecommendGameTag recommendGameTag : gameToShowInFollow) {
            String gameName = recommendGameTag.getDiaPlayGameName();
            String gameId = recommendGameTag.mGameId;
            // A null mGameId gives the id game_null, because string concatenation writes null as
            // text.
            PagerSlidingTabStrip.Tab tabInfo = createTabView("game_" + gameId, gameName);
            Bundle args = new Bundle();
            QGameInfo qGameInfo = new QGameInfo();
            qGameInfo.mGameId = gameId;
            qGameInfo.mGameName = gameName;

            args.putParcelable("PARCELS_GAME_INFO", Parcels.wrap(qGameInfo));
            args.putBoolean("SHOW_ACTION_TITLE", false);
            args.putBoolean("allow_pull_to_refresh", true);
            // Spacing is given in dp and converted to pixels; on a 3x density screen, 8 dp is 24
            // px.
            args.putInt("HEADER_TOP_SPACE", DimenUtils.dpToPx(8.0f));
            args.putInt("ITEM_TOP_SPACE", DimenUtils.dpToPx(8.0f));
            args.putInt("HEADER_BOTTOM_SPACE", DimenUtils.dpToPx(12.0f));
            args.putBoolean("ALLOW_HEADER", false);

            GameDetailPlugin plugin = ImplRegistry.getInstance(GameDetailPlugin.class);
            FragmentTabDelegate fragmentTabDelegate = new FragmentTabDelegate(tabInfo, plugin.getGameLiveTagFragment(), args);

            gameTabs.add(fragmentTabDelegate);
        }

        return gameTabs;
    }

    /**
     * Skips setBackgroundResource when the same resource is already applied, so repeated events
     * asking for the same drawable do no work.
     */
    private void setTopMaskBackground(int resId) {
        if (this.topMaskBackgroundRes != resId) {
            this.topMaskBackgroundRes = resId;
            this.mTopMaskImageBlurView.setBackgroundResource(resId);
        }
    }

    /**
     * Gives each tab view fresh layout params: wrap-content width, full height, centred
     * vertically. Every tab but the first gets a 25 dp left margin, so three tabs get 0, 25 and 25
     * dp.
     */
    final void applyTabLayout(List<FragmentTabDelegate> tabItems) {
        int i = 0;
        for (FragmentTabDelegate fragmentTabDelegate : tabItems) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            int i2 = i + 1;
            if (i != 0) {
                layoutParams.leftMargin = DimenUtils.dpToPx(25.0f);
            }
            fragmentTabDelegate.tabInfo.view.setLayoutParams(layoutParams);
            i = i2;
        }
        tabStrip.setTabGravity(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameSignalEvent event) {
        // Swipe locking applies only when the pager is a HomeViewPager; any other pager stays
        // swipeable in edit mode.
        if (this.viewPager instanceof HomeViewPager) {
            ((HomeViewPager) viewPager).setScrollable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameStateEvent event) {
        if (this.viewPager instanceof HomeViewPager) {
            ((HomeViewPager) viewPager).setScrollable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameDismissEvent event) {
        // Rebuilds the tab list from the stored tags, which also lays out the tab views again. The
        // list then goes through setPages so existing game pages receive new arguments.
        setPages(createPageList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameHideEvent event) {
        // A hide event fetches the interest tags from the server again.
        getInitialTag();
    }

    /**
     * Reapplies the action bar and tab strip styling. It runs at view creation and on action bar
     * update and refresh events, so it must stay safe to repeat.
     */
    private void getInitialIndex() {
        ActionBarUtils.setupActionBar(this, this.mActionBar, this.mActionBarLeftBtn, this.mActionBarLeftText, 0);
        tabStrip.setTabTypefaceStyle(1);
        tabStrip.setExpanded(false);
    }

    private PagerSlidingTabStrip.Tab createTabView(String tagName, String tagTitle) {
        // Each tab gets its own inflated TextView. The tag name becomes the tab id, the title is
        // set on both the view and the tab, and clicks go to a TabClickListener holding the tag
        // name.
        TextView textView = (TextView) TouchUtils.inflateViewFromContext(getActivity(), R.layout.home_live_tab_view);
        textView.setText(tagTitle);
        PagerSlidingTabStrip.Tab tabInfo = new PagerSlidingTabStrip.Tab(tagName, textView);
        tabInfo.setTitle(tagTitle);
        tabInfo.clickListener = new TabClickListener(this, tagName);
        return tabInfo;
    }

    private PagerSlidingTabStrip.Tab createTabViewByRes(String tagName, int tagTitleRes) {
        return createTabView(tagName, getString(tagTitleRes));
    }

    @Override
    public final void onRefresh() {
        Fragment fragment = this.getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            TipUtils.hideTips(this.getActivity());
            // Only list pages other than the category page are refreshed, and only when
            // isListScrolledPastOffset on their recycler_view returns true for offset 0. The
            // page's view must contain that id.
            if (!(fragment instanceof HomeGameCategoryFragment) && fragment instanceof BaseRecyclerListFragment && this.isListScrolledPastOffset(((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)), 0.0f)) {
                ((BaseRecyclerListFragment) fragment).refresh();
            }
        }
    }

    @Override
    public final String getPageName() {
        return "ks://home/game/live";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to each added, non-hidden child page, since the pages live in the
        // child fragment manager. Null, detached and hidden entries are skipped.
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        if (childFragmentManager != null) {
            List<Fragment> fragments = childFragmentManager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onViewCreated, so registration spans the whole
        // fragment lifetime, across view recreations.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint({"CheckResult"})
    private void getInitialTag() {
        // The tag response is unwrapped by ResponseMapper, and the stream ends when the fragment
        // reaches DESTROY, so GameTagConsumer never runs after that. Failures are only logged at
        // debug level and leave the tabs as they are.
        GameLiveServices.liveService().fetchGameInterestTags()
                .map(new ResponseMapper<>())
                .compose(RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new GameTagConsumer(this),
                        throwable -> Log.d("LiveHomeTabFragment", "updateGameTabsFromServer", throwable.fillInStackTrace()));
    }

    @Override
    public final void setPages(List<FragmentTabDelegate> fragmentTabDelegateList) {
        int count = 0;

        // For each game tab, the fragment currently at that index gets the new arguments before
        // super.setPages swaps the list. If the old tabs were category, recommend, game_1 and the
        // new ones are category, recommend, game_2, the page at index 2 receives game_2's bundle.
        for (FragmentTabDelegate fragmentTabDelegate : fragmentTabDelegateList) {
            PagerSlidingTabStrip.Tab tabInfo = fragmentTabDelegate.tabInfo;
            if (tabInfo != null && tabInfo.id != null) {
                String tagName = tabInfo.id;
                if (tagName.startsWith("game_")) {
                    Fragment fragment = getFragmentAt(count);
                    if (fragment instanceof FragmentTabPagerAdapter.OnTabBundleListener) {
                        ((FragmentTabPagerAdapter.OnTabBundleListener) fragment).onTabBundle(fragmentTabDelegate.arguments);
                    }
                }
            }

            // count advances for every delegate, including those without a tab id, so it always
            // equals the list index.
            ++count;
        }

        // After the bundles are sent, a current game page that is also a list page refreshes at
        // once, and a current category page gets onTabBundle(null).
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FragmentTabPagerAdapter.OnTabBundleListener && fragment instanceof BaseRecyclerListFragment) {
            ((BaseRecyclerListFragment) fragment).refresh();
        }
        if (fragment instanceof HomeGameCategoryFragment) {
            ((HomeGameCategoryFragment) fragment).onTabBundle(null);
        }
        super.setPages(fragmentTabDelegateList);
    }

}
