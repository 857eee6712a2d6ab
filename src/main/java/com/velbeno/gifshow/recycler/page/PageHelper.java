/*
 * Holds the per-page state that BaseRecyclerFragment and DialogPageFragment delegate to: host
 * activity, context and fragment, a visibility flag, a resumed flag with a resume time, and the
 * event bus shared with the owning fragment. Its identity getters return neutral defaults (0, an
 * empty string or null). Page-leave logging and current-fragment updates are forwarded to a
 * PageLifecycleListener only once bindActivityListener has found one.
 */
package com.velbeno.gifshow.recycler.page;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRefreshRecyclerFragment;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.recycler.RecyclerEventBus;
import com.velbeno.gifshow.recycler.RecyclerFragmentHost;
import com.velbeno.gifshow.util.ValueProvider;

public final class PageHelper
  implements PageLifecycleCallback, PageLifecycleListener, RecyclerFragmentHost<Fragment>, ValueProvider
{
  protected long resumeTime;
  public PageLifecycleListener listener;
  /**
   * Package-private and written by the owning fragment's onCreate; null until then.
   */
  Activity activity;
  public Context context;
  Fragment fragment;
  /**
   * Set true by onPageShow and false by onPageHide.
   */
  private boolean resumed;
  RecyclerEventBus presenter;
  /**
   * Starts true, so a page counts as visible until setPageVisible(false) is called on its owner.
   */
  public boolean visible = true;

  public PageHelper(RecyclerEventBus paramRecyclerEventBus)
  {
    this.presenter = paramRecyclerEventBus;
  }

  public Fragment getFragment()
  {
    return this.fragment;
  }

  public int getPageCategory()
  {
    return 0;
  }

  public ClientContent.ContentPackage getParentContentPackage()
  {
    return null;
  }

  public io.reactivex.Observable<RecyclerEvent> getPageEvents()
  {
    return this.presenter.events;
  }

  public io.reactivex.Observable<FragmentEvent> lifecycleEvents()
  {
    // Only these two fragment types give a lifecycle stream here; for any other fragment, or
    // before fragment is set, the result is null.
    if ((this.fragment instanceof BaseRecyclerListFragment))
      return ((BaseRecyclerListFragment)this.fragment).lifecycle();
    if ((this.fragment instanceof BaseRefreshRecyclerFragment))
      return ((BaseRefreshRecyclerFragment)this.fragment).lifecycle();
    return null;
  }

  public int getPageSource()
  {
    return 0;
  }

  public String getPageName()
  {
    return "";
  }

  public String getPageTitle()
  {
    return "";
  }

  public int getValue()
  {
    return 0;
  }

  public void logPageLeave(int paramInt)
  {
    // Calls made before bindActivityListener, or when the activity is not a PageLifecycleListener,
    // are dropped.
    if (this.listener != null)
      this.listener.logPageLeave(paramInt);
  }

  public void onPageHide()
  {
    this.resumed = false;
  }

  public void onPageShow()
  {
    this.resumeTime = System.currentTimeMillis();
    this.resumed = true;
  }

  public void onLoadMore()
  {
  }

  public void onRefresh()
  {
  }

  public void setCurrentFragment(Fragment paramFragment)
  {
    if (this.listener != null)
      this.listener.setCurrentFragment(paramFragment);
  }

  public void bindActivityListener()
  {
    // The null check makes the binding happen once: a listener that is already set, whether by
    // this call or through the public field, is kept.
    if (((this.activity instanceof PageLifecycleListener)) && (this.listener == null))
      this.listener = ((PageLifecycleListener)this.activity);
  }

  public ClientContent.ContentPackage getContentPackage()
  {
    return null;
  }
}
