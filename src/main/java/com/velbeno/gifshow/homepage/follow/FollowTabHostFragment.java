/*
 * Hosts the following section as a pager of three tabs: followed lives, videos and games. It stays
 * registered on the default EventBus from onCreate until Y_(). Account, user info, config and
 * child-lock events rebuild the action bar. On newer Android versions it stretches the action bar
 * under the status bar. Its page-change listener tints tab labels during swipes, logs tab
 * selections, and allows a swipe only toward a neighboring tab whose view is visible.
 */
package com.velbeno.gifshow.homepage.follow;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.EventManager;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.events.AccountChangedEvent;
import com.velbeno.gifshow.events.UserInfoUpdatedEvent;
import com.velbeno.gifshow.fragment.TabFragmentDelegate;
import com.velbeno.gifshow.gamelive.fragment.GameFollowFragment;
import com.velbeno.gifshow.homepage.HomeLogger;
import com.velbeno.gifshow.homepage.HomeTab;
import com.velbeno.gifshow.homepage.TopScrollable;
import com.velbeno.gifshow.homepage.event.HomeTabEvent;
import com.velbeno.gifshow.homepage.helper.HomePageTypeHelper;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.LogPlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.fragment.TabHostFragment;
import com.velbeno.gifshow.util.ActionBarHelper;
import com.velbeno.gifshow.util.HomePageUtils;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.gifshow.widget.IconifyRadioButton;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.gifshow.widget.TabRefreshHelper;
import com.velbeno.gifshow.widget.viewpager.HomeViewPager;
import com.velbeno.utility.ColorUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowTabHostFragment extends TabHostFragment implements HomeTab {
    private FollowTabHostFragment.PageChangeListener mPageListener;
    /**
     * When true, the next onPageSelected skips its tab-selected log and clears the flag. It
     * suppresses one report.
     */
    boolean mSkipPageReport;

    @BindView(R.id.actionbar)
    KwaiActionBar mActionBar;

    @BindView(R.id.left_btn)
    KwaiImageView mActionBarLeftBtn;

    @BindView(R.id.left_text)
    TextView mActionBarLeftText;

    @BindView(R.id.status_bar_shadow)
    View mStatusBarPaddingView;

    @Override
    protected int getLayoutResId() {

        return R.layout.home_fragment_vip;
    }

    @Override
    public Object getCurrentPage() {

        return super.getCurrentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void Y_() {

        // Unregisters before the super call, so no event handler runs against this fragment after
        // this point.
        EventBus.getDefault().unregister(this);
        super.Y_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        setInitialPosition(0);
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the super call and before refreshActionBar, which reads the bound
        // action bar views.
        ButterKnife.bind(this, view);
        refreshActionBar();
        setOffscreenPageLimit(2);
        mPageListener = new FollowTabHostFragment.PageChangeListener();
        // The listener is stored in the inherited mPageChangeListener field and also kept typed
        // here, so resetToFirstTab can call updateSwipeState on it.
        mPageChangeListener = mPageListener;
        mTabStrip.setTabGravity(3);
        StatusBarUtils.setStatusBarColor(l(), 0, false);
        // From Marshmallow up, the action bar grows by the status bar height and a padding view of
        // that height is shown. For example, a 72px status bar and a 132px title bar give 204px.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            int statusHeight = UiUtils.getStatusBarHeight(k());
            mActionBar.getLayoutParams().height =
                    statusHeight + m().getDimensionPixelSize(
                            R.dimen.title_bar_low_height);
            mStatusBarPaddingView.getLayoutParams().height = statusHeight;
            mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void p_() {

        super.p_();
        // Reports the current tab as shown each time p_() runs, after the super call.
        mPageShowTracker.onPageShown(getCurrentItemIndex());
    }

    @Override
    public void onTabReselected() {

        Fragment current = getCurrentFragment();
        if (current != null && current.q()) {
            RecyclerView rv = (RecyclerView) current.Q.findViewById(R.id.recycler_view);
            // A reselected tab whose list already sits at the top starts the refresh animation.
            // Only the live tab also reloads, and only when FollowLiveFragment allows it and a
            // user is logged in. A list not at the top is scrolled up instead, if its fragment
            // supports it.
            if (isScrolledToTop(rv, 0.0f)) {
                TabRefreshHelper.startRefresh(l());
                if (current instanceof FollowLiveFragment && FollowLiveFragment.canRefresh()
                        && EventManager.CURRENT_USER.isLogined()) {
                    ((FollowLiveFragment) current).refresh();
                }
            } else if (current instanceof TopScrollable) {
                ((TopScrollable) current).scrollToTop();
            }
        }
    }

    @Override
    public void resetToFirstTab(int tab) {
        if (mViewPager != null) {
            // Goes to position 0 whatever tab is passed. The swipe state is updated directly
            // because setCurrentItem may not report a page change when already on position 0.
            mViewPager.setCurrentItem(0);
            if (mPageListener != null) {
                mPageListener.updateSwipeState(0);
            }
        }
    }

    @Override
    public int getHomeTabId() {

        return 2;
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // During a swipe, the tab at position and the one after it get colors blended between
            // the two whites by positionOffset, in opposite argument orders. One label moves
            // toward one color while the other moves away from it. Every other tab gets the
            // translucent_40_white color.
            int transparentWhite = m().getColor(R.color.translucent_40_white);
            int solidWhite = m().getColor(R.color.translucent_80_white);
            for (int idx = 0; idx < mTabStrip.getTabsContainer().getChildCount(); idx ++) {
                IconifyRadioButton child = (IconifyRadioButton) mTabStrip.getTabsContainer()
                        .getChildAt(idx);

                if (child != null) {
                    if (idx == position) {
                        int transitionColor = ColorUtils.blend(solidWhite, transparentWhite, positionOffset);
                        child.setTextColor(transitionColor);
                    } else if (idx == position + 1) {
                        int transitionColor = ColorUtils.blend(transparentWhite, solidWhite, positionOffset);
                        child.setTextColor(transitionColor);

                    } else {
                        child.setTextColor(transparentWhite);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

            // Swipe permissions are updated before logging, so they hold for the new page even
            // when the report is skipped.
            updateSwipeState(position);
            if (mSkipPageReport) {
                mSkipPageReport = false;
            } else {
                HomeLogger.logTabSelected(getTabId(position), 5, 803);
            }
        }

        void updateSwipeState(int position) {

            // Left swipes are allowed only if the next tab's view is visible, and right swipes
            // only if the previous one's is. When getTab gives null for a neighbor, that direction
            // keeps its previous setting.
            PagerSlidingTabStrip.Tab nextTab = getTab(position + 1);
            if (nextTab != null && mViewPager instanceof HomeViewPager) {
                ((HomeViewPager) mViewPager)
                        .setEnableSwipeLeft(nextTab.view.getVisibility() == View.VISIBLE);
            }

            PagerSlidingTabStrip.Tab prevTab = getTab(position - 1);
            if (prevTab != null && mViewPager instanceof HomeViewPager) {
                ((HomeViewPager) mViewPager)
                        .setEnableSwipeRight(prevTab.view.getVisibility() == View.VISIBLE);
            }
        }

    }

    @Override
    public String getUrl() {

        String page2;
        // Builds the address from the current tab's id. Otherwise it falls back to the following
        // address for every home mode.
        if (o() && mTabsAdapter != null) {
            String page = getTabId(getCurrentItemIndex());
            page2 = "ks://home/" + page;
        } else {
            switch (HomePageUtils.getHomeMode()) {
                case 6:
                    page2 = "ks://home/following";
                    break;
                default:
                    page2 = "ks://home/following";
                    break;
            }
        }
        return page2;
    }

    @Override
    public List<TabFragmentDelegate> getTabFragmentDelegates() {

        List<TabFragmentDelegate> fragmentsInfo = new ArrayList<>();
        PagerSlidingTabStrip.Tab videoTabView = createTabView("following_video", R.string.video);
        PagerSlidingTabStrip.Tab liveTabView = createTabView("following_live", R.string.live);
        PagerSlidingTabStrip.Tab gameTabView = createTabView("following_game", R.string.game);

        // The delegates are added in the order live, video, game, which differs from the order the
        // tabs are created in above.
        fragmentsInfo.add(new TabFragmentDelegate(liveTabView, FollowLiveFragment.class, null));

        fragmentsInfo.add(new TabFragmentDelegate(videoTabView, FollowVideoFragment.class, null));

        fragmentsInfo.add(new TabFragmentDelegate(gameTabView, GameFollowFragment.class, null));

        return fragmentsInfo;
    }

    /**
     * Each tab is an inflated radio button with a bold label. Its click listener carries this
     * fragment and the same tag the tab is created with.
     */
    private PagerSlidingTabStrip.Tab createTabView(String tag, int labelRes) {

        IconifyRadioButton radio = (IconifyRadioButton) ViewInflater
                .inflate(l(), R.layout.home_tab_view);
        radio.setText(l().getText(labelRes));
        radio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        PagerSlidingTabStrip.Tab videoTabView = new PagerSlidingTabStrip.Tab(tag, radio);
        videoTabView.clickListener = new TabClickListener(this, tag);
        return videoTabView;
    }

    @Override
    public int getPageType() {

        // Assumes the current page is a BaseRecyclerListFragment. Any other fragment type fails
        // this cast.
        return HomePageTypeHelper.getPageType((BaseRecyclerListFragment) getCurrentFragment());
    }

    private void refreshActionBar() {

        ActionBarHelper.setupActionBar(this, mActionBar, mActionBarLeftBtn, mActionBarLeftText, 0);
        // The right button is optional, and the listener is attached only when the action bar has
        // one. Calling this again replaces the listener, so repeated events do not stack handlers.
        if (mActionBar.getRightButton() != null) {
            mActionBar.getRightButton().setOnClickListener(new ActionBarRightClickListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoUpdatedEvent event) {

        refreshActionBar();
        Log.i("HomeActivity", "Receive Event:" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {

        refreshActionBar();
        // The log plugin's account change runs through AsyncExecutor instead of inline on the main
        // thread, where this handler is delivered.
        AsyncExecutor.submit(() -> ImplRegistry.getInstance(LogPlugin.class).onAccountChanged());
        Log.i("HomeActivity", "Receive Event:" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeTabEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigHelper.ConfigUpdatedEvent event) {

        refreshActionBar();
        Log.i("HomeActivity", "Receive Event:" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChildLockSettingActivity.ChildLockStatus event) {

        refreshActionBar();
        Log.i("HomeActivity", "Receive Event:" + event);
    }

}
