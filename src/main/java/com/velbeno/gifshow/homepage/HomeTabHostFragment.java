/*
 * Hosts the home page's tab pager and the shared feed player. onCreate stores a home type in
 * AppPreferences, and onViewCreated turns the type from AppSettings into the starting page.
 * onViewCreated then binds the views and builds a HomeTabContext around one PlayerManager, which a
 * PresenterV2 group drives through a detached home_feed_play view. EventBus handlers rebuild the
 * action bar or its left button, while onPageShow and onPageHide push true or false on
 * resumeSubject. PageChangeListener blends tab text colours during swipes. When a page is
 * selected, it stores the home type for that tab, sets the allowed swipe directions from the
 * neighbouring tabs' visibility and logs the selection.
 */
package com.velbeno.gifshow.homepage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.events.LiveStreamStatusEvent;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.events.LogoutEvent;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveFragment;
import com.velbeno.gifshow.homepage.event.HomeTabEvent;
import com.velbeno.gifshow.homepage.presenter.FeedClickControlPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedFlowPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedFullscreenPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedLoadingPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedPlayControlPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedPlayPausePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedPlayLifecyclePresenter;
import com.velbeno.gifshow.homepage.presenter.FeedSoundPresenter;
import com.velbeno.gifshow.homepage.presenter.FeedTitlePresenter;
import com.velbeno.gifshow.homepage.presenter.PlayerNetworkErrorPresenter;
import com.velbeno.gifshow.log.ShowReporterListener;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.util.ActionBarUtils;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.BackendDialogUtils;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.events.ActionBarUpdateEvent;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.IconifyRadioButton;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.gifshow.widget.RefreshTips;
import com.velbeno.gifshow.widget.viewpager.HomeViewPager;
import com.velbeno.utility.ColorUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTabHostFragment extends TabPagerFragment implements HomeTabHost {
    /**
     * Null until onViewCreated runs; onPageShow and onPageHide dereference it, so they depend on
     * the view having been created.
     */
    HomeTabContext homeContext;
    /**
     * When true, the next onPageSelected skips its tab log and resets the flag, so one true value
     * suppresses exactly one log.
     */
    boolean suppressTabLog;
    private PageChangeListener pageListener;
    /**
     * These views are assigned by ButterKnife.bind in onViewCreated and stay null before that.
     */
    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.left_btn)
    IconifyImageButton mActionBarLeftBtn;
    @BindView(R.id.left_text)
    TextView mActionBarLeftText;
    @BindView(R.id.home_video_tab_container)
    View mTabsContainer;
    @BindView(R.id.status_bar_padding_view)
    View mStatusBarPaddingView;
    List<FragmentTabDelegate> tabFragments = new ArrayList<>();

    @Override
    public final int getPageId() {
        return 30081;
    }

    /**
     * On login, the action bar is rebuilt on the main thread and the event is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        getInitialTag();
        AppSettings.getHomeType();
        Log.i("HomeActivity", "Receive Event:" + event);

    }

    /**
     * Same action bar rebuild as login, plus ShowReporterListener.onStop is queued on
     * AsyncExecutor instead of running inline on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        getInitialTag();
        AppSettings.getHomeType();
        AsyncExecutor.submit(() -> ImplRegistry.getInstance(ShowReporterListener.class).onStop());
        Log.i("HomeActivity", "Receive Event:" + event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeTabEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionBarUpdateEvent event) {
        getInitialTag();
        AppSettings.getHomeType();
        Log.i("HomeActivity", "Receive Event:" + event);

    }

    /**
     * A child lock status change rebuilds the action bar the same way as login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChildLockSettingActivity.ChildLockStatus childLockStatus) {
        getInitialTag();
        AppSettings.getHomeType();
        Log.i("HomeActivity", "Receive Event:" + childLockStatus);

    }

    /**
     * Notification and live stream status events refresh only the left action bar button, not the
     * whole bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent notifyEvent) {
        ActionBarUtils.updateLeftButton(this.mActionBarLeftBtn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveStreamStatusEvent liveStreamStatusEvent) {
        ActionBarUtils.updateLeftButton(this.mActionBarLeftBtn);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The isRegistered guard prevents double registration if onCreate runs twice on one
        // instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(bundle);
        // A show_tab_type argument is stored directly. Otherwise the activity's INSIDE_HOME_INDEX
        // extra decides: 0 stores home type 6 and anything else stores 7. For example, with no
        // arguments and no extra the default index 1 gives type 7.
        if (getArguments() == null || !getArguments().containsKey("show_tab_type")) {
            // If the fragment is not attached, nothing is written and the previously stored home
            // type stays.
            if (isAdded()) {
                switch (getActivity().getIntent().getIntExtra("INSIDE_HOME_INDEX", 1)) {
                    case 0:
                        AppPreferences.setHomeType(6);
                        return;
                    default:
                        AppPreferences.setHomeType(7);
                        return;
                }
            }
            return;
        }
        AppPreferences.setHomeType(getArguments().getInt("show_tab_type"));
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int i;
        // Home type 6 starts on position 0 and every other type on position 1, the reverse of the
        // index-to-type mapping in onCreate.
        switch (AppSettings.getHomeType()) {
            case 6:
                i = 0;
                break;
            default:
                i = 1;
                break;
        }
        setInitialPosition(i);
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before getInitialTag and the status bar padding code, which both use
        // the bound views.
        ButterKnife.bind(this, view);

        getInitialTag();

        this.setOffscreenPageLimit(2);
        this.pageListener = new PageChangeListener();
        // The listener is installed through the inherited pageChangeListener field, and
        // pageListener keeps a typed reference so onPageShow can call onPageSelected directly.
        this.pageChangeListener = this.pageListener;
        this.tabStrip.setTabGravity(3);

        // The switch has only a default branch, so every home type gets a transparent status bar.
        switch (AppSettings.getHomeType()) {
            default:
                StatusBarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, false);
                break;
        }
        // On Marshmallow and later, the padding view is sized to the status bar height and shown,
        // reserving that space under the transparent bar.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            this.mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            this.mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }

        // The order of these steps matters: feedParams must exist before feedModel and tabModel,
        // because both take it in their constructors.
        homeContext = new HomeTabContext();
        homeContext.hostFragment = this;
        homeContext.feedParams = new PlayerManager((GifshowActivity) getActivity());
        homeContext.feedParams.player.unmute();
        homeContext.feedModel = new TabStateHolder(homeContext.feedParams);
        homeContext.tabModel = new PhotoPlayerLogger(homeContext.feedParams, this);

        // Eight of the ten presenters receive the same PlayerManager, so they all act on one
        // shared player.
        PresenterV2 mPresenter = new PresenterV2();
        mPresenter.add(new FeedPlayLifecyclePresenter());
        mPresenter.add(new FeedPlayControlPresenter(homeContext.feedParams));
        mPresenter.add(new PlayerNetworkErrorPresenter(homeContext.feedParams));
        mPresenter.add(new FeedFlowPresenter(homeContext.feedParams));
        mPresenter.add(new FeedLoadingPresenter(homeContext.feedParams));
        mPresenter.add(new FeedPlayPausePresenter(homeContext.feedParams));
        mPresenter.add(new FeedSoundPresenter(homeContext.feedParams));
        mPresenter.add(new FeedClickControlPresenter(homeContext.feedParams));
        mPresenter.add(new FeedTitlePresenter(homeContext.feedParams));
        mPresenter.add(new FeedFullscreenPresenter());

        // The view is inflated with a null parent, so contentView is not attached to this
        // fragment's layout at this point.
        homeContext.contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.home_feed_play, null, false);
        mPresenter.create(homeContext.contentView);
        mPresenter.bind(homeContext);
        this.mActionBar.backEnabled = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.home_fragment_vip;
    }

    @Override
    public final int getPageType() {
        return 2;
    }

    /**
     * The threshold is the action bar's bottom edge, for example y 0 plus height 150 gives 150.
     * When isListScrolledPastOffset reports the current page's recycler_view past it, RefreshTips
     * is shown and a HomeFollowLiveFragment is refreshed only if it has new notifications.
     * Otherwise the page is cast to HomeItemFragment, so any page reaching that branch must be
     * one.
     */
    @Override
    public final void onRefresh() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment.isAdded()) {
            if (isListScrolledPastOffset((RecyclerView) currentFragment.getView().findViewById(R.id.recycler_view),
                    this.mActionBar.getY() + this.mActionBar.getHeight())) {
                RefreshTips.show(getActivity());
                if ((currentFragment instanceof HomeFollowLiveFragment) && HomeFollowLiveFragment.hasNewNotify()) {
                    ((HomeFollowLiveFragment) currentFragment).refresh();
                }
            } else {
                ((HomeItemFragment) currentFragment).onRefresh();
            }
        }
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();

        // Re-runs the selection side effects (home type, swipe flags, tab log) for the current
        // position before signalling resume.
        this.pageListener.onPageSelected(getCurrentPosition());
        homeContext.resumeSubject.onNext(true);
    }

    @Override
    public final void onPageHide() {
        super.onPageHide();
        // Only current subscribers of the PublishSubject receive this false.
        homeContext.resumeSubject.onNext(false);
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    @Override
    public final String getPageName() {
        // Before the fragment is attached or the adapter exists, the name falls back to the
        // following page for home type 6 and the video page otherwise. After that, it uses the tag
        // at the current position.
        if (!isAdded() || this.pagerAdapter == null) {
            switch (AppSettings.getHomeType()) {
                case 6:
                    return "ks://home/following";
                default:
                    return "ks://home/video";
            }
        }
        return "ks://home/" + getTagAt(getCurrentPosition());
    }

    @Override
    public final List<FragmentTabDelegate> createPageList() {
        // Builds exactly one tab with id "0": a bold IconifyRadioButton with a
        // HomeTabClickListener, paired with a HomeFeedFragment whose arguments carry tab_index 0.
        List<FragmentTabDelegate> tabs = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 0);
        String text = DimenUtils.getString(R.string.home_tab_video_text);
        IconifyRadioButton button = (IconifyRadioButton) TouchUtils.inflateViewFromContext(getActivity(), R.layout.home_tab_view);
        button.setText(text);

        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab("0", button);
        tab.clickListener = new HomeTabClickListener(this, "0");
        if ("local".equals("0")) {
            button.setVisibility(View.GONE);
        }
        tabs.add(new FragmentTabDelegate(tab, HomeFeedFragment.class, bundle));
        return tabs;
    }

    /**
     * Sets up the action bar from the bound title, left button and left text views, so it must not
     * run before they are bound.
     */
    private void getInitialTag() {
        ActionBarUtils.setupActionBar(this, this.mActionBar, this.mActionBarLeftBtn, this.mActionBarLeftText, 0);
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrollStateChanged(int i) {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // i is the dimmed colour (60% translucent white) and i2 is full white.
            int i = HomeTabHostFragment.this.getResources().getColor(R.color.translucent_60_white);
            int i2 = HomeTabHostFragment.this.getResources().getColor(R.color.p_color_white);
            // While swiping from position toward position + 1, both of those tabs are blended by
            // positionOffset using the same two colours in swapped order, and every other tab
            // stays dimmed.
            for (int i3 = 0; i3 < HomeTabHostFragment.this.tabStrip.getTabsContainer().getChildCount(); i3++) {
                IconifyRadioButton iconifyRadioButton = (IconifyRadioButton) HomeTabHostFragment.this.tabStrip.getTabsContainer().getChildAt(i3);
                if (iconifyRadioButton != null) {
                    if (i3 == position) {
                        iconifyRadioButton.setTextColor(ColorUtils.blend(i2, i, positionOffset));
                    } else if (i3 == position + 1) {
                        iconifyRadioButton.setTextColor(ColorUtils.blend(i, i2, positionOffset));
                    } else {
                        iconifyRadioButton.setTextColor(i);
                    }
                }
            }
        }

        @Override
        public final void onPageSelected(int i) {
            boolean z = true;
            // Positions 0 and 1 mark the following and hot dialog sources as shown; any other
            // position marks nothing.
            switch (i) {
                case 0:
                    BackendDialogUtils.markShown(BackendDialogUtils.Source.FOLLOWING);
                    break;
                case 1:
                    BackendDialogUtils.markShown(BackendDialogUtils.Source.HOT);
                    break;
            }
            int i2;
            // A tab id of "following" stores home type 6, while "video" or any other id stores 7,
            // so the single tab "0" always stores 7.
            switch (((PagerSlidingTabStrip.Tab.TabProvider) HomeTabHostFragment.this.viewPager.getAdapter()).getTabAt(i).id) {
                case "following":
                    i2 = 6;
                    break;
                case "video":
                    i2 = 7;
                    break;
                default:
                    i2 = 7;
                    break;
            }
            AppPreferences.setHomeType(i2);
            // Swiping left is enabled only if the next tab's view is visible. When getTabInfo
            // returns null, the left-swipe flag keeps its previous value.
            PagerSlidingTabStrip.Tab tabInfo = HomeTabHostFragment.this.getTabInfo(i + 1);
            if (tabInfo != null && (HomeTabHostFragment.this.viewPager instanceof HomeViewPager)) {
                ((HomeViewPager) HomeTabHostFragment.this.viewPager).setEnableSwipeLeft(tabInfo.view.getVisibility() == View.VISIBLE);
            }
            // The same check applies to the previous tab and swipe right; z starts true and turns
            // false only for a non-visible neighbour.
            tabInfo = HomeTabHostFragment.this.getTabInfo(i - 1);
            if (tabInfo != null && (HomeTabHostFragment.this.viewPager instanceof HomeViewPager)) {
                HomeViewPager homeViewPager = (HomeViewPager) HomeTabHostFragment.this.viewPager;
                if (tabInfo.view.getVisibility() != View.VISIBLE) {
                    z = false;
                }
                homeViewPager.setEnableSwipeRight(z);
            }
            if (HomeTabHostFragment.this.suppressTabLog) {
                HomeTabHostFragment.this.suppressTabLog = false;
            } else {
                HomeLogger.logElementEvent(HomeTabHostFragment.this.getTagAt(i), 5, 803);
            }
        }
    }
}
