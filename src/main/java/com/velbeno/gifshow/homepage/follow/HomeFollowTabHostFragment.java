/*
 * Hosts the followed-content pager with live, video and game tabs, a custom action bar and a
 * status-bar padding view. It registers with EventBus in onCreate and unregisters in onDestroy.
 * Login, logout, action-bar and child-lock events rebuild the action bar, while notify and
 * live-stream events only update its left button. PageChangeListener blends tab text colours while
 * swiping, allows swiping toward a neighbour only when that neighbour's tab is visible, and logs
 * selections. resumeSubject reports page show and hide, and scrolledToTopSubject fires when
 * onRefresh scrolls the list back to the top.
 */
package com.velbeno.gifshow.homepage.follow;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.events.LiveStreamStatusEvent;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.events.LogoutEvent;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.gamelive.fragment.GameFollowListFragment;
import com.velbeno.gifshow.homepage.HomeItemFragment;
import com.velbeno.gifshow.homepage.HomeLogger;
import com.velbeno.gifshow.homepage.HomeTabHost;
import com.velbeno.gifshow.homepage.event.HomeTabEvent;
import com.velbeno.gifshow.log.ShowReporterListener;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.settings.live.LiveNotifySettingsActivity;
import com.velbeno.gifshow.util.ActionBarUtils;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.events.ActionBarUpdateEvent;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.IconifyRadioButton;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.gifshow.widget.ScrollToTopHelper;
import com.velbeno.gifshow.widget.viewpager.HomeViewPager;
import com.velbeno.utility.ColorUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowTabHostFragment extends TabPagerFragment implements HomeTabHost {

  /**
   * These four fields are filled by ButterKnife.bind in onViewCreated and are null before that.
   */
  @BindView(R.id.status_bar_padding_view)
  View mStatusBarPaddingView;
  @BindView(R.id.title_root)
  KwaiActionBar mActionBar;
  @BindView(R.id.left_btn)
  IconifyImageButton mActionBarLeftBtn;
  @BindView(R.id.left_text)
  TextView mActionBarLeftText;

  /**
   * Emits true from onPageShow and false from onPageHide; being a PublishSubject, a subscriber
   * only sees values emitted after it subscribes.
   */
  Subject<Boolean> resumeSubject = PublishSubject.create();
  /**
   * Emits a new Object each time onRefresh scrolls a list that is not at the top back to the top.
   */
  Subject<Object> scrolledToTopSubject = PublishSubject.create();
  private HomeFollowTabHostFragment.PageChangeListener pageChangeListener2;
  /**
   * When true, the next onPageSelected resets it to false and skips the selection log.
   */
  boolean isTabSwitching;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // EventBus throws if the same subscriber registers twice, so registration is skipped when it
    // is already in place.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onDestroy() {
    // Pairs with the registration in onCreate, so no events reach the fragment after it is
    // destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // Index 0 is the live tab, because createPageList puts live first.
    setInitialPosition(0);
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before refreshActionBar, which uses mActionBar and the left-button fields.
    ButterKnife.bind(this, view);
    refreshActionBar();
    setOffscreenPageLimit(2);
    // The listener is kept in a typed field and also installed as the inherited
    // pageChangeListener, which onPageShow calls directly.
    pageChangeListener2 = new HomeFollowTabHostFragment.PageChangeListener();
    this.pageChangeListener = pageChangeListener2;
    tabStrip.setTabGravity(3);
    StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
    // From Marshmallow on, the padding view is sized to the status-bar height and shown, so
    // content starts below the status bar.
    if (StatusBarUtils.isMarshmallowOrAbove()) {
      mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
      mStatusBarPaddingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onPageShow() {
    super.onPageShow();
    resumeSubject.onNext(true);
    // Replays the selection of the current tab, so the swipe flags are recomputed and the
    // selection is logged each time the page is shown, unless isTabSwitching is set.
    pageChangeListener.onPageSelected(getCurrentPosition());
  }

  @Override
  public final void onPageHide() {
    super.onPageHide();
    resumeSubject.onNext(false);
  }

  @Override
  public final void onRefresh() {
    Fragment fragment = getCurrentFragment();
    // A missing or detached current fragment makes refresh do nothing at all.
    boolean isFragmentInit = fragment != null && fragment.isAdded();
    if (isFragmentInit) {
      // With offset 0, a false result from isListScrolledPastOffset means the list is at the top;
      // only then is the current fragment refreshed, and only when it is a HomeItemFragment.
      boolean isScrolledToTop = !isListScrolledPastOffset((RecyclerView) fragment.getView().findViewById(R.id.recycler_view), 0f);
      if (isScrolledToTop) {
        if (fragment instanceof HomeItemFragment) {
          ((HomeItemFragment) fragment).onRefresh();
        }
      } else {
        ScrollToTopHelper.scrollToTop(getActivity());
        scrolledToTopSubject.onNext(new Object());
        // After scrolling up, the live tab also reloads, but only when HomeFollowLiveFragment
        // reports a new notification and the current user is logged in.
        if (fragment instanceof HomeFollowLiveFragment
            && HomeFollowLiveFragment.hasNewNotify()
            && GifshowApplication.currentUser.isLogined()) {
          ((HomeFollowLiveFragment)fragment).refresh();
        }
      }
    }
  }

  @Override
  public final int getPageCategory() {
    return 2;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.home_fragment_vip;
  }

  @Override
  public final String getPageName() {
    String pageName;
    if (isAdded() && pagerAdapter != null) {
      pageName = "ks://home/" + getTagAt(getCurrentPosition());
    } else {
      switch (AppSettings.getHomeType()) {
        case 6:
          pageName = "ks://home/following";
          break;
        default:
          pageName = "ks://home/following";
          break;
      }
    }
    return pageName;
  }

  @Override
  public final List<FragmentTabDelegate> createPageList() {
    // List order fixes the pager positions: live 0, video 1, game 2. The order in which the tab
    // views are created does not matter.
    List<FragmentTabDelegate> fragmentTabDelegates = new ArrayList<>();
    PagerSlidingTabStrip.Tab tabFollowVideo = createTabView("following_video", R.string.video);
    PagerSlidingTabStrip.Tab tabLive = createTabView("following_live", R.string.live);
    PagerSlidingTabStrip.Tab tabGame = createTabView("following_game", R.string.game);
    FragmentTabDelegate live = new FragmentTabDelegate(tabLive, HomeFollowLiveFragment.class, null);
    FragmentTabDelegate video = new FragmentTabDelegate(tabFollowVideo, HomeFollowVideoFragment.class, null);
    FragmentTabDelegate game = new FragmentTabDelegate(tabGame, GameFollowListFragment.class, null);
    fragmentTabDelegates.add(live);
    fragmentTabDelegates.add(video);
    fragmentTabDelegates.add(game);
    return fragmentTabDelegates;
  }

  /**
   * text becomes the tab's key and is handed to TabClickListener; strId is the string resource for
   * the bold label.
   */
  private PagerSlidingTabStrip.Tab createTabView(String text, int strId) {
    IconifyRadioButton liveTabView = (IconifyRadioButton) TouchUtils.inflateViewFromContext(getActivity(), R.layout.home_tab_view);
    liveTabView.setText(getActivity().getText(strId));
    liveTabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    PagerSlidingTabStrip.Tab tabInfo = new PagerSlidingTabStrip.Tab(text, liveTabView);
    tabInfo.clickListener = new TabClickListener(this, text);
    return tabInfo;
  }

  final class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
      // i is the left page being scrolled from and v its offset. For example, with i=0 and v=0.25,
      // tab 0 gets blend(selected, unselected, 0.25), tab 1 gets blend(unselected, selected,
      // 0.25), and tab 2 gets plain 40% white.
      Resources resources = getResources();
      int selectedColor = resources.getColor(R.color.translucent_80_white);
      int unSelectedColor = resources.getColor(R.color.translucent_40_white);
      // Every child is cast to IconifyRadioButton, which createTabView inflates for each tab; null
      // children are skipped.
      for (int index = 0; index < tabStrip.getTabsContainer().getChildCount(); index++) {
        IconifyRadioButton tab = (IconifyRadioButton) tabStrip.getTabsContainer().getChildAt(index);
        if (tab != null) {
          if (index == i) {
            tab.setTextColor(ColorUtils.blend(selectedColor, unSelectedColor, v));
          } else if (index == i + 1) {
            tab.setTextColor(ColorUtils.blend(unSelectedColor, selectedColor, v));
          } else {
            tab.setTextColor(unSelectedColor);
          }
        }
      }
    }

    @Override
    public final void onPageSelected(int i) {

      HomeFollowTabHostFragment tabHostFragment = HomeFollowTabHostFragment.this;

      // Left swipe is enabled only if the next tab's view is visible. On the last tab getTabInfo
      // gives null, so the left-swipe flag is left as it was; the previous-tab check below works
      // the same way for right swipe.
      PagerSlidingTabStrip.Tab nextTab = tabHostFragment.getTabInfo(i + 1);
      if (nextTab != null) {
        ViewPager pager = tabHostFragment.viewPager;
        if (pager instanceof HomeViewPager) {
          HomeViewPager homeViewPager = (HomeViewPager)pager;
          boolean visibility = nextTab.view.getVisibility() == View.VISIBLE;
          homeViewPager.setEnableSwipeLeft(visibility);
        }
      }
      PagerSlidingTabStrip.Tab preTab = tabHostFragment.getTabInfo(i - 1);
      if (preTab != null) {
        ViewPager pager = tabHostFragment.viewPager;
        if (pager instanceof HomeViewPager) {
          HomeViewPager homeViewPager = (HomeViewPager)pager;
          boolean visibility = preTab.view.getVisibility() == View.VISIBLE;
          homeViewPager.setEnableSwipeRight(visibility);
        }
      }
      // a programmatic tab switch is not logged as a user action
      if (tabHostFragment.isTabSwitching) {
        tabHostFragment.isTabSwitching = false;
      } else {
        // The log entry uses the selected tab's tag.
        HomeLogger.logElementEvent(getTagAt(i), 5, 803);
      }
    }
  }

  private void refreshActionBar() {
    // Re-applies the whole action-bar setup, so each event that calls this method brings the bar
    // up to date.
    ActionBarUtils.setupActionBar(HomeFollowTabHostFragment.this, mActionBar, mActionBarLeftBtn, mActionBarLeftText, 0);
    // The right button is optional. It shows the follow-setting icon only when it is an ImageView,
    // and its debounced click opens the live notification settings.
    if (mActionBar.getRightButton() != null) {
      View rightButton = mActionBar.getRightButton();
      if (rightButton instanceof ImageView) {
        ((ImageView) rightButton).setImageResource(R.drawable.live_icon_nav_btn_follow_setting);
      }
      mActionBar.getRightButton().setOnClickListener(new DebouncedClickListener() {
        @Override
        public final void doClick(View v) {
          // The settings screen starts only when ThreadUtils reports the activity as alive at
          // click time.
          if (ThreadUtils.isActivityAlive(getActivity())) {
            LiveNotifySettingsActivity.start(getContext(), getPageName(), null, EmptyActivityResultListener.INSTANCE);
          }
        }
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoginEvent event) {
    refreshActionBar();
    Log.i("HomeActivity", "Receive Event:" + event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LogoutEvent event) {
    refreshActionBar();
    // After logout, the registered ShowReporterListener's onStop runs on AsyncExecutor rather than
    // on the main thread.
    AsyncExecutor.submit(() -> ImplRegistry.getInstance(ShowReporterListener.class).onStop());
    Log.i("HomeActivity", "Receive Event:" + event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(HomeTabEvent event) { }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ActionBarUpdateEvent event) {
    refreshActionBar();
    Log.i("HomeActivity", "Receive Event:" + event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ChildLockSettingActivity.ChildLockStatus event) {
    refreshActionBar();
    Log.i("HomeActivity", "Receive Event:" + event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(NotifyEvent event) {
    // These events touch only the left button, not the whole action bar.
    ActionBarUtils.updateLeftButton(mActionBarLeftBtn);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LiveStreamStatusEvent event) {
    ActionBarUtils.updateLeftButton(mActionBarLeftBtn);
  }
}
