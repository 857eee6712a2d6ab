package com.velbeno.gifshow.activity;

import android.support.v4.app.Fragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.log.PageLifecycleListener;

import java.util.List;

/**
 * The page state a GifshowActivity logs on leave: which fragment stands for the page (the shown
 * fragment that is a PageLifecycleListener, else the activity itself), when the page was entered,
 * and whether a dialog page has taken over.
 */
public final class PageTracker {
  public final GifshowActivity activity;
  public Fragment currentFragment;
  public long enterTime = -1L;
  public boolean loggingEnabled = true;
  public boolean dialogDismissed = true;

  public PageTracker(GifshowActivity activity) {
    this.activity = activity;
  }

  /** The last added, resumed and visible fragment that describes a page, or null. */
  public Fragment findCurrentFragment() {
    List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
    if (fragments == null) {
      return null;
    }
    for (int i = fragments.size() - 1; i >= 0; i--) {
      Fragment fragment = fragments.get(i);
      if (fragment != null && fragment.isAdded() && fragment.isResumed() && fragment.getUserVisibleHint()
          && fragment instanceof PageLifecycleListener) {
        return fragment;
      }
    }
    return null;
  }

  private PageLifecycleListener page() {
    return currentFragment instanceof PageLifecycleListener ? (PageLifecycleListener) currentFragment : activity;
  }

  public int getCategory() {
    return page().getPageCategory();
  }

  public int getPage() {
    return page().getPageSource();
  }

  public String getPageName() {
    return page().getPageName();
  }

  public String getPageParams() {
    return page().getPageTitle();
  }

  public ClientContent.ContentPackage getContentPackage() {
    return page().getContentPackage();
  }

  public ClientContent.ContentPackage getParentContentPackage() {
    return page().getParentContentPackage();
  }

  public String getKeyPrefix() {
    return activity.getClass().getSimpleName();
  }

  public String getKeySuffix() {
    return currentFragment == null ? "" : currentFragment.getClass().getSimpleName();
  }
}
