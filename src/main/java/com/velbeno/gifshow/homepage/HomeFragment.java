/*
 * Builds the home screen as a four-tab TabLayout over a ScrollViewPager whose pages come from
 * HomeTabAdapter. The starting tab comes from the launching intent's "outside_tab_index" extra.
 * Selecting a tab drives the pages through PageLifecycleCallback (show, hide, refresh, load more)
 * and logs a click for each selection. Most page-describing getters forward to whichever page the
 * TabLayout reports as selected, so their answers change as the user switches tabs. EventBus
 * events, received between onCreate and onDestroy, update tab badges, tab-bar visibility, the
 * first-tab switch and the child-lock look of tabs 1 and 2.
 */
package com.velbeno.gifshow.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.events.SwitchToFirstTabEvent;
import com.velbeno.gifshow.events.TabStateChangedEvent;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.homepage.model.IndexHolder;
import com.velbeno.gifshow.homepage.wiget.ScrollViewPager;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.notify.BadgeState;
import com.velbeno.gifshow.notify.NotifyDisplay;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseRecyclerFragment implements SkipPolicy {
    /**
     * Parallel to tabNames: the entry at a tab's position is the action code logged when that tab
     * is selected, e.g. position 2 logs the name "FOLLOW" with action 40033.
     */
    static final int[] actionCodes = {40031, 40032, 40033, 40034};
    /**
     * Indexed by tab position, so its order must match the tab order built in onViewCreated, and
     * its length must equal that of actionCodes.
     */
    static final String[] tabNames = {"LIVE", "PHOTO", "FOLLOW", "GAME"};
    /**
     * Created in onViewCreated; getItem(position) on it is how the methods here find the page
     * behind a tab.
     */
    public HomeTabAdapter pagerAdapter;
    @BindView(R.id.navigation_bar)
    TabLayout mTabLayout;
    @BindView(R.id.tab_view_pager)
    ScrollViewPager mViewPager;

    /**
     * Launches HomeActivity as the root of a fresh task, with the old task's activities cleared,
     * and with outside_tab_index 1, which onViewCreated uses to open tab 1 unless the child lock
     * is on; the search index goes along as the INSIDE_SEARCH_INDEX extra.
     */
    public static void startWithSearchIndex(Context context, int searchIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("outside_tab_index", 1);
        intent.putExtra("INSIDE_SEARCH_INDEX", searchIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only for a non-null activity whose intent carries outside_tab_index 3, the last tab; a
     * missing extra reads as 0 and gives false.
     */
    public static boolean isOutsideGameTab(Activity activity) {
        return activity != null && activity.getIntent().getIntExtra("outside_tab_index", 0) == 3;
    }

    @Override
    public final boolean isPageEnabled() {
        return false;
    }

    @Override
    public final String getPageName() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        return currentPageFragment == null ? "" : currentPageFragment.getPageName();
    }

    @Override
    public final int getValue() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        if (currentPageFragment == null) {
            return 0;
        }
        return currentPageFragment.getValue();
    }

    @Override
    public final int getPageCategory() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        // With no page selected this returns 2 rather than the 0 that getValue and getPageSource
        // return.
        if (currentPageFragment == null) {
            return 2;
        }
        return currentPageFragment.getPageCategory();
    }

    @Override
    public final int getPageSource() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        if (currentPageFragment == null) {
            return 0;
        }
        return currentPageFragment.getPageSource();
    }

    @Override
    public final String getPageTitle() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        return currentPageFragment == null ? "" : currentPageFragment.getPageTitle();
    }

    @Override
    public final String getPageUrl() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        return currentPageFragment == null ? "" : currentPageFragment.getPageUrl();
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        if (currentPageFragment == null) {
            return null;
        }
        return currentPageFragment.getContentPackage();
    }

    @Override
    public final ClientContent.ContentPackage getParentContentPackage() {
        BaseRecyclerFragment currentPageFragment = getCurrentPageFragment();
        if (currentPageFragment == null) {
            return null;
        }
        return currentPageFragment.getParentContentPackage();
    }

    /**
     * Registration here is paired with the unregister in onDestroy(). Without the pair, the subscriber
     * methods keep receiving events.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passing false for attachToRoot leaves attaching to the FragmentManager; the @BindView
        // fields stay null until onViewCreated binds them.
        return layoutInflater.inflate(R.layout.home_tab_layout, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must come first, since every later line uses mViewPager or mTabLayout.
        ButterKnife.bind(this, view);
        // The child FragmentManager ties the pages' lifecycle to this fragment's own.
        this.pagerAdapter = new HomeTabAdapter(getChildFragmentManager(), getContext(), new TabClickListener(this));
        this.mViewPager.setAdapter(this.pagerAdapter);
        // With four pages, a limit of 3 keeps every other page within range from any position, so
        // all four stay created once instantiated.
        this.mViewPager.setOffscreenPageLimit(3);
        ScrollViewPager scrollViewPager = this.mViewPager;
        scrollViewPager.instantSwitch = true;
        scrollViewPager.touchDisabled = true;
        // Example: extra 3 selects the game tab; extra 1 or 2 selects that tab only when the child
        // lock is off, otherwise the pager stays on its default page 0; extra 0, or no extra, also
        // stays on 0.
        int intExtra = getActivity().getIntent().getIntExtra("outside_tab_index", 0);
        if (!(intExtra == 0 || (AddictionPrefs.isChildLockEnabled() && (intExtra == 1 || intExtra == 2)))) {
            this.mViewPager.setCurrentItem(intExtra);
        }
        // Each tab gets a fixed quarter of the screen width, e.g. a screen 1080 px wide gives 270
        // px per tab; the divisor matches the four tab views built below.
        int tabWidth = UiUtils.getScreenWidth(getContext()) / 4;
        HomeTabAdapter adapter = this.pagerAdapter;
        List<View> tabViews = new ArrayList<>();
        tabViews.add(adapter.createTabView(R.string.live, R.drawable.navigation_bar_live, 0));
        tabViews.add(adapter.createTabView(R.string.video, R.drawable.navigation_bar_video, 1));
        tabViews.add(adapter.createTabView(R.string.follow, R.drawable.navigation_bar_follow, 2));
        tabViews.add(adapter.createTabView(R.string.game, R.drawable.navigation_bar_game, 3));
        // The order of adding fixes tab positions 0 to 3, which must agree with the pager pages,
        // tabNames, actionCodes and the positions 1, 2 and 3 used elsewhere; each tab's width is
        // written into its parent view's layout params.
        for (View tabView : tabViews) {
            TabLayout.Tab tab = this.mTabLayout.newTab();
            tab.setCustomView(tabView);
            this.mTabLayout.addTab(tab);
            ((ViewGroup.MarginLayoutParams) ((View) tab.getCustomView().getParent()).getLayoutParams()).width = tabWidth;
        }
        // This listener holds a reference to HomeFragment.this and is removed in onDestroyView.
        this.mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() { // from class: com.velbeno.gifshow.homepage.HomeFragment.1
            @Override // android.support.design.widget.TabLayout.OnTabSelectedListener
            public final void onTabSelected(TabLayout.Tab tab) {
                // Acts only when isAdded() holds for the page at the selected position. Every page is
                // cast to PageLifecycleCallback, so each must implement it.
                final Fragment fragment = HomeFragment.this.pagerAdapter.getItem(HomeFragment.this.mTabLayout.getSelectedTabPosition());
                if (fragment.isAdded()) {
                    ((PageLifecycleCallback) fragment).onPageShow();
                    // The bounds check keeps the tabNames and actionCodes lookups in range; a
                    // position outside 0..3 still shows the page but logs nothing.
                    int selectedTabPosition = HomeFragment.this.mTabLayout.getSelectedTabPosition();
                    if (selectedTabPosition >= 0 && selectedTabPosition < HomeFragment.tabNames.length) {
                        String str = HomeFragment.tabNames[selectedTabPosition];
                        int action = HomeFragment.actionCodes[selectedTabPosition];
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.type = 7;
                        elementPackage.index = selectedTabPosition;
                        elementPackage.name = StringUtils.emptyIfNull(str);
                        elementPackage.action = action;
                        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                        // The content package is sent empty.
                        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                    }
                    setCurrentFragment(fragment);
                    // Posting defers the page's leave log and load-more to a later pass of the
                    // main looper, after this selection callback has returned.
                    HomeFragment.this.mTabLayout.post(new Runnable() { // from class: com.velbeno.gifshow.homepage.HomeFragment.1.1
                        @Override // java.lang.Runnable
                        public final void run() {
                            if (fragment != null && (fragment instanceof PageLifecycleListener)) {
                                ((PageLifecycleListener) fragment).setCurrentFragment(fragment);
                                ((PageLifecycleListener) fragment).logPageLeave(1);
                            }
                            if (fragment != null) {
                                ((PageLifecycleCallback) fragment).onLoadMore();
                            }
                        }
                    });
                }
            }

            @Override // android.support.design.widget.TabLayout.OnTabSelectedListener
            public final void onTabUnselected(TabLayout.Tab tab) {
                // A visible snackbar is dismissed with code 3 so that it does not carry over to
                // the next tab.
                Snackbar currentSnackbar = ToastUtil.getCurrentSnackbar();
                if (currentSnackbar != null && currentSnackbar.isShown()) {
                    currentSnackbar.dismiss(3);
                }
                // TabLayout dispatches the unselect before it records the new selection, so this
                // position is still the tab being left, and onPageHide reaches the outgoing page.
                Fragment item = HomeFragment.this.pagerAdapter.getItem(HomeFragment.this.mTabLayout.getSelectedTabPosition());
                if (item.isAdded()) {
                    ((PageLifecycleCallback) item).onPageHide();
                }
            }

            @Override // android.support.design.widget.TabLayout.OnTabSelectedListener
            public final void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already-selected tab asks its page to refresh instead of switching.
                Fragment item = HomeFragment.this.pagerAdapter.getItem(HomeFragment.this.mTabLayout.getSelectedTabPosition());
                if (item.isAdded()) {
                    ((PageLifecycleCallback) item).onRefresh();
                }
            }
        });
        // Runs after the tabs exist, because updateChildLockTabs reads tabs 1 and 2 by position.
        updateChildLockTabs();
        // One shared listener instance goes on the parent views of tabs 1 and 2, the same two tabs
        // that the child lock greys out.
        View.OnTouchListener onTouchListener = HomeTouchListener.INSTANCE;
        ((View) this.mTabLayout.getTabAt(1).getCustomView().getParent()).setOnTouchListener(onTouchListener);
        ((View) this.mTabLayout.getTabAt(2).getCustomView().getParent()).setOnTouchListener(onTouchListener);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the listeners with the view keeps them, and the anonymous tab listener's
        // reference to this fragment, from outliving the views they act on.
        this.mViewPager.clearOnPageChangeListeners();
        this.mTabLayout.clearOnTabSelectedListeners();
    }

    @Override // com.velbeno.gifshow.fragment.callback.SkipPolicy
    public final boolean isSkipEnabled() {
        if (this.mTabLayout.getSelectedTabPosition() == -1) {
            return false;
        }
        Fragment item = this.pagerAdapter.getItem(this.mTabLayout.getSelectedTabPosition());
        boolean isSkipEnabled = (item instanceof SkipPolicy) && ((SkipPolicy) item).isSkipEnabled();
        if (!isSkipEnabled && !(this.mTabLayout != null && this.mTabLayout.getSelectedTabPosition() == 0)) {
            // fall back to the first tab when the current page did not handle it
            this.mViewPager.setCurrentItem(0);
            // The tab is selected as well as the pager page, because the tab's select() is what
            // fires onTabSelected for the page-show call and the click log.
            TabLayout.Tab tab = this.mTabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
            return true;
        }
        return isSkipEnabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BadgeState badgeState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyDisplay notifyDisplay) {
        if (notifyDisplay != null) {
            // The event's priority is used as a tab position; getTabAt returns null for a position
            // outside 0..3, and the event is then ignored.
            int position = notifyDisplay.priority;
            TabLayout.Tab tab = this.mTabLayout.getTabAt(position);
            if (tab != null) {
                KwaiImageView kwaiImageView = (KwaiImageView) tab.getCustomView().findViewById(R.id.image_icon);
                // The badge icon hides when the notice is disabled, has no icons or has empty
                // text, or when memoryThreshold is at or above the number in text; e.g. text "200"
                // shows it only while memoryThreshold is below 200. Text that is not an integer
                // makes parseInt throw NumberFormatException.
                if (!notifyDisplay.enabled || notifyDisplay.icons == null || StringUtils.isEmpty((CharSequence) notifyDisplay.text) || GifshowApplication.memoryThreshold <= Integer.parseInt(notifyDisplay.text)) {
                    kwaiImageView.setVisibility(View.GONE);
                    return;
                }
                kwaiImageView.bindUrls(notifyDisplay.icons);
                kwaiImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChildLockSettingActivity.ChildLockStatus childLockStatus) {
        // This handler and the TabStateChangedEvent handler both just re-read the lock flag, so
        // repeated events leave the same state.
        updateChildLockTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabStateChangedEvent event) {
        updateChildLockTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchToFirstTabEvent event) {
        // Only the pager moves here; unlike isSkipEnabled, this handler selects no tab.
        this.mViewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexHolder indexHolder) {
        // The holder's index is passed straight through as a View visibility constant, so it must
        // be View.VISIBLE (0), INVISIBLE (4) or GONE (8).
        this.mTabLayout.setVisibility(indexHolder.index);
    }

    private void updateChildLockTabs() {
        // z is true when the lock is off; only the enabled state of the icon and text views of
        // tabs 1 and 2 changes here, and selecting those tabs is not blocked by this method.
        boolean z = !AddictionPrefs.isChildLockEnabled();
        View view = this.mTabLayout.getTabAt(1).getCustomView();
        view.findViewById(R.id.icon).setEnabled(z);
        view.findViewById(R.id.text).setEnabled(z);
        View view2 = this.mTabLayout.getTabAt(2).getCustomView();
        view2.findViewById(R.id.icon).setEnabled(z);
        view2.findViewById(R.id.text).setEnabled(z);
    }

    /**
     * Returns true, consuming the touch and showing the child-lock toast, only for the finger-up
     * event while the lock is on; every other event, and all events while the lock is off, pass
     * through.
     */
    static final boolean consumeChildLockTouch(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP || !AddictionPrefs.isChildLockEnabled()) {
            return false;
        }
        ToastUtil.info(R.string.child_lock_toast, new Object[0]);
        return true;
    }

    public final Fragment getCurrentFragment() {
        // Unlike getCurrentPageFragment, this unwraps a TabPagerFragment to the inner page that it
        // reports as current, and it returns null when no tab is selected.
        int selectedTabPosition = this.mTabLayout.getSelectedTabPosition();
        if (selectedTabPosition == -1) {
            return null;
        }
        Fragment item = this.pagerAdapter.getItem(selectedTabPosition);
        return item instanceof TabPagerFragment ? ((TabPagerFragment) item).getCurrentFragment() : item;
    }

    private BaseRecyclerFragment getCurrentPageFragment() {
        // mTabLayout is checked for null because it is unset before binding; the cast requires
        // every pager page to be a BaseRecyclerFragment, or a ClassCastException follows.
        if (this.mTabLayout == null || this.mTabLayout.getSelectedTabPosition() == -1) {
            return null;
        }
        return (BaseRecyclerFragment) this.pagerAdapter.getItem(this.mTabLayout.getSelectedTabPosition());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are passed on to the child fragments that are added and not hidden.
        // Null entries are skipped.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                        fragment.onActivityResult(requestCode, resultCode, intent);
                    }
                }
            }
        }
    }
}
