/*
 * Gives a dialog fragment the same page hooks as BaseRecyclerFragment, through a PageHelper
 * sharing its RecyclerEventBus, but does its own page logging. On resume it records the dialog as
 * the log manager's current page and clears the page tracker's dialogDismissed flag. On dismissal
 * it sets that flag and reports the dismissal. Both steps run only for pages with a non-zero
 * category and source. The helper is filled in by onCreate and bound to the activity in
 * onActivityCreated, in that order.
 */
package com.velbeno.gifshow.recycler.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.recycler.RecyclerEventBus;
import com.velbeno.gifshow.recycler.RecyclerFragmentHost;
import com.velbeno.gifshow.util.ValueProvider;

public class DialogPageFragment extends RxDialogFragment
  implements PageLifecycleCallback, PageLifecycleListener, RecyclerFragmentHost<Fragment>, ValueProvider
{
  protected RecyclerEventBus presenter = new RecyclerEventBus();
  protected long resumeTime;
  /**
   * Built from presenter, which is initialized on an earlier line; if the helper's field came
   * first, it would receive a null bus.
   */
  private PageHelper pageHelper = new PageHelper(this.presenter);

  // Only pages with both a category and a source are logged.
  private boolean isPageLoggable()
  {
    // As shown, getPageCategory and getPageSource return the helper's 0, so a subclass must
    // override both before any logging happens.
    return (getPageCategory() != 0) && (getPageSource() != 0);
  }

  public void onCreate(Bundle paramBundle)
  {
    this.pageHelper.activity = getActivity();
    this.pageHelper.context = getContext();
    this.pageHelper.fragment = this;
    super.onCreate(paramBundle);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.pageHelper.bindActivityListener();
  }

  public final Fragment getFragment()
  {
    return this;
  }

  public int getPageCategory()
  {
    return this.pageHelper.getPageCategory();
  }

  public final ClientContent.ContentPackage getParentContentPackage()
  {
    return this.pageHelper.getParentContentPackage();
  }

  public final io.reactivex.Observable<RecyclerEvent> getPageEvents()
  {
    return this.pageHelper.presenter.events;
  }

  public final io.reactivex.Observable<FragmentEvent> lifecycleEvents()
  {
    // Unlike the base fragment, this goes through PageHelper, whose lifecycleEvents returns null
    // for a fragment that is neither of its two recognised list types.
    return this.pageHelper.lifecycleEvents();
  }

  public int getPageSource()
  {
    return this.pageHelper.getPageSource();
  }

  public final String getPageName()
  {
    return this.pageHelper.getPageName();
  }

  public final String getPageTitle()
  {
    return this.pageHelper.getPageTitle();
  }

  public int getValue()
  {
    return this.pageHelper.getValue();
  }

  public void onStop()
  {
    super.onStop();
  }

  /**
   * Clears the tracker flag first, then makes a page event built from this fragment the log
   * manager's current page; the argument is not used.
   */
  public final void logPageLeave(int paramInt)
  {
    if (isPageLoggable())
    {
      if ((getActivity() instanceof GifshowActivity))
        ((GifshowActivity)getActivity()).getPageTracker().dialogDismissed = false;
      GifshowApplication.getLogManager().setCurrentPage(ClientLogger.newPageEventBuilder(this).build());
    }
  }

  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // The superclass dismiss handling runs first; the tracker flag and the dismiss report follow
    // only for loggable pages.
    super.onDismiss(paramDialogInterface);
    if (isPageLoggable())
    {
      if ((getActivity() instanceof GifshowActivity))
        ((GifshowActivity)getActivity()).getPageTracker().dialogDismissed = true;
      ClientLogger.onDialogDismissed();
    }
  }

  public final void onLoadMore()
  {
  }

  public void onPageHide()
  {
    this.pageHelper.onPageHide();
  }

  public void onPageShow()
  {
    this.resumeTime = System.currentTimeMillis();
    this.pageHelper.onPageShow();
  }

  public final void onRefresh()
  {
  }

  public void setCurrentFragment(Fragment paramFragment)
  {
    this.pageHelper.setCurrentFragment(paramFragment);
  }

  public void onResume()
  {
    super.onResume();
    // There is no isPageEnabled check here, unlike the base fragment; whether anything is logged
    // is decided inside logPageLeave.
    logPageLeave(1);
  }

  public ClientContent.ContentPackage getContentPackage()
  {
    return this.pageHelper.getContentPackage();
  }
}
