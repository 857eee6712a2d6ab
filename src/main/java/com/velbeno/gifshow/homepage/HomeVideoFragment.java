/*
 * Home hot-feed fragment. It supplies a two-column adapter in page type 8, a page list for page id
 * 30081, and a refresh-tip controller. On resume it decides whether to show a login prompt to
 * guests, or to record a notification-guide show time for logged-in users. Child-lock and
 * feed-reload events clear the page-list cache and refresh, but only while child lock is on.
 */
package com.velbeno.gifshow.homepage;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.LaunchMonitor;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.detail.PlayDurationStat;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.events.FeedReloadEvent;
import com.velbeno.gifshow.homepage.feed.ItemHeightCache;
import com.velbeno.gifshow.homepage.feed.RefreshTipController;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.AddictionPrefs;

import java.util.Calendar;

import org.greenrobot.eventbus.ThreadMode;

public final class HomeVideoFragment
  extends HomeItemFragment
{
  @Override
  public final RecyclerAdapter<QPhoto> createModelAdapter()
  {
    // Two columns and this fragment's page type 8. The hook adds a HomePhotoPresenter whose
    // consumer rebinds the page list on each emission.
    return new HomeFeedAdapter(2, getPageType(), this.itemCallback)
    {
      @Override
      public final void bindPresenters(PresenterV2 paramAnonymousPresenterV2)
      {
        paramAnonymousPresenterV2.add(new HomePhotoPresenter(new FragmentRefreshConsumer(HomeVideoFragment.this)));
      }
    };
  }
  
  @Override
  public final PagedList<?, QPhoto> createDataSource()
  {
    LaunchMonitor localLaunchMonitor = GifshowApplication.getLaunchMonitor();
    if (localLaunchMonitor != null) {
      // The launch monitor is told the feed fetch started before the page list is built. When
      // there is no monitor, this step is skipped.
      localLaunchMonitor.onFeedFetchStart();
    }
    // Same id as getPageId().
    return new HomeVideoPageList(30081);
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // The super call comes first so that recyclerView exists when the listener is added. The tab
    // button must be set before the controller that takes it is built.
    this.recyclerView.addOnScrollListener(ItemHeightCache.scrollListener);
    this.homeTabButton = getFirstTabButton();
    this.homePageState = new RefreshTipController(this, this.homeTabButton);
  }
  
  @Override
  public final int getPageType()
  {
    return 8;
  }
  
  @Override
  public final int getPageId()
  {
    return 30081;
  }
  
  @Override
  public final int getLayoutId()
  {
    return R.layout.fragment_home_hot;
  }
  
  @Override
  public final void onLoadSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    super.onLoadSuccess(paramBoolean1, paramBoolean2);
    AppPreferences.setLastFeedInfo("");
  }
  
  @Override
  public final int getPageCategory()
  {
    return 1;
  }
  
  @Override
  public final void onResume()
  {
    boolean showLogin = false;
    super.onResume();
    if (!GifshowApplication.currentUser.isLogined())
    {
      PlayDurationStat localPlayDurationStat = PlayDurationStat.getInstance();
      // Guests qualify after 5 session plays or 60000 ms (one minute) of play time.
      if ((localPlayDurationStat.sessionPlays >= 5) || (localPlayDurationStat.playTime >= 60000L))
      {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(localPlayDurationStat.lastStartTime);
        // the prompt count starts over when the last session lies more than one day of the year back
        Calendar nowCalendar = Calendar.getInstance();
        // Fields 6 and 1 are Calendar.DAY_OF_YEAR and Calendar.YEAR.
        localCalendar.add(6, 1);
        if ((nowCalendar.get(1) > localCalendar.get(1)) || ((nowCalendar.get(1) == localCalendar.get(1)) && (nowCalendar.get(6) > localCalendar.get(6)))) {
          // The day after the last session is compared with today, so a year change is counted.
          // A gap of exactly one day does not reset it.
          localPlayDurationStat.playCount = 0;
        }
        // Example: with an alert count of 3, play counts 0 to 2 show the prompt and a count of 3
        // does not.
        if (localPlayDurationStat.playCount < AppPreferences.getRegisterAlertCount()) {
          showLogin = true;
        }
      }
      // The registration-disabled preference suppresses the prompt even when it qualifies.
      if ((showLogin) && (!AppPreferences.isDisableNewRegister()))
      {
        // A new session starts before the dialog opens. getActivity() is cast to GifshowActivity
        // to get the page URL.
        PlayDurationStat.getInstance().startSession();
        GifshowApplication.currentUser.loginDialog(((GifshowActivity) getActivity()).getPageUrl(), "import", 1, null, getActivity(), null);
      }
    }
    else if ((!android.support.v4.app.NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) && (AppPreferences.getLastNotificationGuideDialogShowTime() != 0L
        ? System.currentTimeMillis() - AppPreferences.getLastNotificationGuideDialogShowTime()
            > AppPreferences.getEnableSystemPushDialogPeriod() * 24 * 60 * 60 * 1000L
        : PlayDurationStat.getInstance().loggedInPlayTime >= 60000L))
    {
      // Reached for logged-in users with notifications off. If the guide was shown before, it
      // needs the configured period in days to have passed (3 days is 259200000 ms). If it was
      // never shown (time 0), logged-in play time must reach one minute. Only the show time is
      // stored here.
      AppPreferences.setLastNotificationGuideDialogShowTime(System.currentTimeMillis());
    }
  }
  
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(ChildLockSettingActivity.ChildLockStatus paramChildLockStatus)
  {
    reloadFeedIfNeeded();
  }
  
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(FeedReloadEvent paramFeedReloadEvent)
  {
    reloadFeedIfNeeded();
  }
  
  private void reloadFeedIfNeeded()
  {
    // Both event handlers end here, and they do nothing while child lock is off.
    if (AddictionPrefs.isChildLockEnabled())
    {
      // The cache is cleared before refresh, so the refresh starts from an empty cache.
      HomeVideoPageList.clearCache();
      refresh();
    }
  }
}
