/*
 * Gives a page fragment its page identity, visibility and logging hooks by handing nearly every
 * query to a PageHelper that shares this fragment's RecyclerEventBus. onCreate fills in the
 * helper's activity, context and fragment before the superclass runs. onActivityCreated then binds
 * the hosting activity as the helper's listener, so page-leave and current-fragment calls reach
 * the activity only after that step. On resume, an enabled page marks itself current and logs a
 * page leave with action 1, and onPageShow stamps resumeTime. Subclasses replace the zero or empty
 * defaults such as getPageId and getPageType.
 */
package com.velbeno.gifshow.recycler.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.log.PageLifecycleListener;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.recycler.RecyclerEventBus;
import com.velbeno.gifshow.recycler.RecyclerFragmentHost;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.util.ValueProvider;
import com.velbeno.utility.UiUtils;

public class BaseRecyclerFragment extends com.trello.rxlifecycle2.components.support.RxFragment
  implements PageLifecycleCallback, PageLifecycleListener, RecyclerFragmentHost<Fragment>, ValueProvider
{
  public long resumeTime;
  public RecyclerEventBus presenter = new RecyclerEventBus();
  /**
   * Field initializers run in textual order, so presenter is already set when the helper is built
   * from it, and both share one event bus.
   */
  public PageHelper pageHelper = new PageHelper(this.presenter);

  public String getPageUrl()
  {
    // Reads the activity the helper got in onCreate, so this returns the empty string before
    // onCreate runs or when the host is not a GifshowActivity.
    if ((this.pageHelper.activity instanceof GifshowActivity))
      return ((GifshowActivity)this.pageHelper.activity).getPageUrl();
    return "";
  }

  public final String getPrevUrl()
  {
    if ((this.pageHelper.activity instanceof GifshowActivity))
      return ((GifshowActivity)this.pageHelper.activity).getPrevUrl();
    return "";
  }

  // True when the first attached child is past the first item, or sits above the offset minus 1dp.
  public static boolean isListScrolledPastOffset(RecyclerView paramRecyclerView, float paramFloat)
  {
    if (paramRecyclerView == null)
      return false;
    View localView = paramRecyclerView.getChildAt(0);
    if (localView == null)
      return false;
    // A negative position means the child has no adapter position yet, so the list counts as not
    // scrolled.
    int i = paramRecyclerView.getChildAdapterPosition(localView);
    if (i < 0)
      return false;
    // Example: with an offset of 100px and 1dp equal to 3px, a first item at y 96 counts as
    // scrolled (96 < 97) and one at y 98 does not.
    return (i > 0) || (localView.getY() < paramFloat - UiUtils.dpToPx(GifshowApplication.getAppContext(), 1.0F));
  }

  public final void setPageVisible(boolean paramBoolean)
  {
    this.pageHelper.visible = paramBoolean;
  }

  public void onCreate(Bundle paramBundle)
  {
    // These are set before super.onCreate so the helper is filled in before the superclass's
    // create handling runs.
    this.pageHelper.activity = getActivity();
    this.pageHelper.context = getContext();
    this.pageHelper.fragment = this;
    super.onCreate(paramBundle);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // The activity exists by now, and binding it lets logPageLeave and setCurrentFragment reach
    // it; until this runs, both calls do nothing.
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

  public ClientContent.ContentPackage getParentContentPackage()
  {
    return this.pageHelper.getParentContentPackage();
  }

  public final io.reactivex.Observable<RecyclerEvent> getPageEvents()
  {
    return this.pageHelper.presenter.events;
  }

  public final io.reactivex.Observable<com.trello.rxlifecycle2.android.FragmentEvent> lifecycleEvents()
  {
    // Uses the RxFragment lifecycle stream directly rather than PageHelper.lifecycleEvents, which
    // only recognises two specific fragment types.
    return lifecycle();
  }

  public int getPageSource()
  {
    return this.pageHelper.getPageSource();
  }

  public String getPageName()
  {
    return this.pageHelper.getPageName();
  }

  public String getPageTitle()
  {
    return this.pageHelper.getPageTitle();
  }

  public int getValue()
  {
    return this.pageHelper.getValue();
  }

  /** The page's log id; 0 until a page names one (43 pages override it). */
  public int getPageId()
  {
    return 0;
  }

  public void onStop()
  {
    super.onStop();
  }

  public boolean isPageEnabled()
  {
    return true;
  }

  public void logPageLeave(int userAction)
  {
    this.pageHelper.logPageLeave(userAction);
  }

  public void onPageHide()
  {
    this.pageHelper.onPageHide();
  }

  public void onPageShow()
  {
    // Stamped here as well as in the helper, which keeps its own separate resumeTime.
    this.resumeTime = System.currentTimeMillis();
    this.pageHelper.onPageShow();
  }

  public void onLoadMore()
  {
  }

  public void onRefresh()
  {
  }

  public void setCurrentFragment(Fragment paramFragment)
  {
    this.pageHelper.setCurrentFragment(paramFragment);
  }

  public void onResume()
  {
    super.onResume();
    // TabPagerFragment returns false here, so a tab container neither marks itself current nor
    // logs a page leave on resume.
    if (isPageEnabled())
    {
      setCurrentFragment(this);
      // Action 1 goes through the helper to the bound activity listener; if no listener is bound,
      // nothing is logged.
      logPageLeave(1);
    }
  }

  public ClientContent.ContentPackage getContentPackage()
  {
    return this.pageHelper.getContentPackage();
  }

  /** Scrolls the page's list, if it has one, back to the first item. */
  public void scrollToTop()
  {
    // Only subclasses that also implement RecyclerHost have a list, and nothing happens when
    // getRecyclerView returns null.
    if ((this instanceof RecyclerHost) && (((RecyclerHost)this).getRecyclerView() != null))
      ((RecyclerHost)this).getRecyclerView().scrollToPosition(0);
  }

  /**
   * Whether the page is shown to the user, as last set by setPageVisible.
   */
  public boolean isPageVisible()
  {
    return this.pageHelper.visible;
  }

  /** The page's type, which home list pages hand to their adapters; 0 until a page names one. */
  public int getPageType()
  {
    return 0;
  }

    /** Hook for subclasses that prepare their page; the base prepares nothing. */
    public void onPrepare() {
    }
}
