/*
 * Supplies a ViewPager with fragments built on demand from the FragmentTabDelegate list passed to
 * setTabs. instantiateItem and destroyItem queue adds and removes on one lazily opened
 * FragmentTransaction that finishUpdate commits, so they belong inside the pager's update cycle.
 * Live fragments and the saved state of removed ones are kept in sparse arrays keyed by position,
 * so a page rebuilt at the same position resumes its state. setPrimaryItem marks only the current
 * fragment as menu-visible and user-visible.
 */
package com.velbeno.gifshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.log.FragmentProvider;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabPagerAdapter extends PagerAdapter
  implements FragmentProvider, PagerSlidingTabStrip.Tab.TabProvider
{
  private final Context context;
  private int currentPosition;
  private Fragment currentFragment = null;
  private FragmentTransaction fragmentTransaction = null;
  private final FragmentManager fragmentManager;
  /**
   * Live fragments keyed by page position; getFragment reads from here, so it returns null for a
   * destroyed or never-built page.
   */
  private SparseArray<Fragment> instantiatedFragments = new SparseArray<>();
  /**
   * State saved when a page is destroyed, reapplied when a fragment for the same position is
   * created again.
   */
  private SparseArray<Fragment.SavedState> savedFragmentStates = new SparseArray<>();
  private final List<FragmentTabDelegate> tabDelegates = new ArrayList<>();
  public SparseArray<Bundle> tabArguments = new SparseArray<>();

  public FragmentTabPagerAdapter(Context paramContext, FragmentManager paramFragmentManager)
  {
    this.fragmentManager = paramFragmentManager;
    this.context = paramContext;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    Fragment localFragment = (Fragment)paramObject;
    if (this.fragmentTransaction == null)
      this.fragmentTransaction = this.fragmentManager.beginTransaction();
    // State is saved before the removal is queued because it can only be taken from a fragment the
    // manager still holds.
    this.savedFragmentStates.put(paramInt, this.fragmentManager.saveFragmentInstanceState(localFragment));
    this.instantiatedFragments.remove(paramInt);
    this.fragmentTransaction.remove(localFragment);
  }

  @Override
  public final void finishUpdate(ViewGroup paramViewGroup)
  {
    if (this.fragmentTransaction != null)
    {
      // Allowing state loss lets the commit proceed after the host has saved its state instead of
      // throwing.
      this.fragmentTransaction.commitAllowingStateLoss();
      this.fragmentTransaction = null;
      try
      {
        // Runs the queued adds and removes immediately rather than later on the main loop; an
        // IllegalStateException here is printed and otherwise ignored.
        this.fragmentManager.executePendingTransactions();
        return;
      }
      catch (IllegalStateException localIllegalStateException)
      {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localIllegalStateException);
      }
    }
  }

  @Override
  public final Fragment getCurrentFragment()
  {
    return this.currentFragment;
  }

  @Override
  public final Fragment getFragment(int paramInt)
  {
    return this.instantiatedFragments.get(paramInt);
  }

  @Override
  public final int getCount()
  {
    return this.tabDelegates.size();
  }

  @Override
  public final int getItemPosition(@android.support.annotation.NonNull Object paramObject)
  {
    if ((paramObject instanceof Fragment))
    {
      // Example: after setTabs shrinks the list from 5 to 3 tabs, a fragment stored at position 4
      // gives -2 (POSITION_NONE) and is destroyed, while one at position 1 falls through to the
      // PagerAdapter default, which keeps it in place.
      int i = this.instantiatedFragments.indexOfValue((Fragment)paramObject);
      // Fragments whose position lies past the current tab count are reported as gone.
      if ((i >= 0) && (this.instantiatedFragments.keyAt(i) >= this.tabDelegates.size()))
        return -2;
    }
    return super.getItemPosition(paramObject);
  }

  public final int getPositionByTag(String paramString)
  {
    // Returns -1 for an empty tag or when no tab title equals it exactly; the first matching
    // position wins.
    if ((this.tabDelegates == null) || (TextUtils.isEmpty(paramString)))
      return -1;
    for (int i = 0; i < this.tabDelegates.size(); i++)
    {
      FragmentTabDelegate localFragmentTabDelegate = this.tabDelegates.get(i);
      if ((localFragmentTabDelegate != null) && (localFragmentTabDelegate.tabInfo != null) && (paramString.equals(localFragmentTabDelegate.tabInfo.title)))
        return i;
    }
    return -1;
  }

  @Override
  public final PagerSlidingTabStrip.Tab getTabAt(int paramInt)
  {
    if ((this.tabDelegates.isEmpty()) || (paramInt < 0) || (paramInt >= this.tabDelegates.size()))
      return null;
    return this.tabDelegates.get(paramInt).tabInfo;
  }

  @Override
  public final String getPageTitle(int paramInt)
  {
    PagerSlidingTabStrip.Tab localTab = getTabAt(paramInt);
    if (localTab == null)
      return "";
    if (localTab.title == null)
      return "";
    return localTab.title;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // A fragment still alive at this position is returned as is, but its delegate still gets
    // onFragmentCreated.
    Fragment localFragment = this.instantiatedFragments.get(paramInt);
    if (localFragment != null)
    {
      this.tabDelegates.get(paramInt).onFragmentCreated(paramInt, localFragment);
    }
    else
    {
      if (this.fragmentTransaction == null)
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
      // Arguments come from tabArguments, not straight from the delegate, so they are the ones
      // recorded by setTabs.
      localFragment = Fragment.instantiate(this.context, this.tabDelegates.get(paramInt).fragmentClass.getName(), this.tabArguments.get(paramInt));
      this.tabDelegates.get(paramInt).onFragmentCreated(paramInt, localFragment);
      Fragment.SavedState localSavedState = this.savedFragmentStates.get(paramInt);
      if (localSavedState != null)
        localFragment.setInitialSavedState(localSavedState);
      // New pages start hidden; setPrimaryItem turns menu and user-visible hint on for the page
      // that becomes current.
      localFragment.setMenuVisibility(false);
      localFragment.setUserVisibleHint(false);
      this.instantiatedFragments.put(paramInt, localFragment);
      // Added to the pager's container view id within the pending transaction; it takes effect in
      // finishUpdate.
      this.fragmentTransaction.add(paramViewGroup.getId(), localFragment);
    }
    return localFragment;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return ((Fragment)paramObject).getView() == paramView;
  }

  @Override
  public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  @Override
  public final Parcelable saveState()
  {
    return null;
  }

  @Override
  public final void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    Fragment localFragment = (Fragment)paramObject;
    // Repeated calls with the same fragment do nothing, so the flags flip only when the current
    // page changes.
    if (localFragment != this.currentFragment)
    {
      if (this.currentFragment != null)
      {
        this.currentFragment.setMenuVisibility(false);
        this.currentFragment.setUserVisibleHint(false);
      }
      if (localFragment != null)
      {
        localFragment.setMenuVisibility(true);
        localFragment.setUserVisibleHint(true);
      }
      this.currentFragment = localFragment;
      this.currentPosition = paramInt;
    }
  }

  public final void setTabs(List<FragmentTabDelegate> paramList)
  {
    this.tabDelegates.clear();
    if (paramList != null)
    {
      // The list was just cleared, so i is 0 and positions start at 0; three delegates fill keys
      // 0, 1 and 2.
      int i = this.tabDelegates.size();
      int j = i + paramList.size();
      for (int k = i; k < j; k++)
      {
        FragmentTabDelegate localFragmentTabDelegate = paramList.get(k - i);
        this.tabArguments.put(k, localFragmentTabDelegate.arguments);
      }
      this.tabDelegates.addAll(paramList);
      notifyDataSetChanged();
      return;
    }
    throw new RuntimeException("delegates should not be null for setFragments()");
  }

  @Override
  public final void startUpdate(ViewGroup paramViewGroup)
  {
  }

  public static abstract interface OnTabBundleListener
  {
    public abstract void onTabBundle(Bundle paramBundle);
  }
}
