/*
 * Builds a tabbed page from a PagerSlidingTabStrip and a ViewPager in the subclass's layout, with
 * a FragmentTabPagerAdapter filled from createPageList. The first page shown is a
 * last_selected_item_pos argument if present, else the index found for defaultTag or
 * initialPosition, else 0. The strip carries page-change callbacks: internalPageListener sends
 * onPageHide and onPageShow to added pages, keeps currentPosition, and forwards every callback to
 * the optional pageChangeListener. Value, refresh and loading queries go to the current page, and
 * isPageEnabled returns false, so the base onResume neither marks this container current nor logs.
 */
package com.velbeno.gifshow.recycler.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.gifshow.util.ValueProvider;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public abstract class TabPagerFragment extends BaseRecyclerFragment
  implements RefreshableFragment
{
  public int currentPosition;
  /**
   * Tag of the tab to open first; when non-empty it takes precedence over initialPosition.
   */
  public String defaultTag = null;
  /**
   * -1 means no initial position; it is set through setInitialPosition and used only when
   * defaultTag is empty.
   */
  protected int initialPosition = -1;
  public ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener()
  {
    public final void onPageScrollStateChanged(int paramAnonymousInt)
    {
      if (TabPagerFragment.this.pageChangeListener != null)
        TabPagerFragment.this.pageChangeListener.onPageScrollStateChanged(paramAnonymousInt);
    }

    public final void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2)
    {
      if (TabPagerFragment.this.pageChangeListener != null)
        TabPagerFragment.this.pageChangeListener.onPageScrolled(paramAnonymousInt1, paramAnonymousFloat, paramAnonymousInt2);
    }

    public final void onPageSelected(int paramAnonymousInt)
    {
      if (TabPagerFragment.this.pagerAdapter != null)
      {
        // currentPosition still holds the previous page here. The old page is hidden only when the
        // selection actually moves, but the new page is shown even on a repeat selection, and
        // pages not yet added get neither call.
        Fragment localFragment1 = TabPagerFragment.this.pagerAdapter.getFragment(TabPagerFragment.this.currentPosition);
        if ((paramAnonymousInt != TabPagerFragment.this.currentPosition) && ((localFragment1 instanceof PageLifecycleCallback)) && (localFragment1.isAdded()))
          ((PageLifecycleCallback)localFragment1).onPageHide();
        Fragment localFragment2 = TabPagerFragment.this.pagerAdapter.getFragment(paramAnonymousInt);
        if ((localFragment2 instanceof PageLifecycleCallback) && (localFragment2.isAdded()))
          ((PageLifecycleCallback)localFragment2).onPageShow();
        if (TabPagerFragment.this.currentPosition != paramAnonymousInt)
          TabPagerFragment.this.currentPosition = paramAnonymousInt;
        // The external listener hears of a selection only after hide/show and currentPosition are
        // done, and not at all while pagerAdapter is null.
        if (TabPagerFragment.this.pageChangeListener != null)
          TabPagerFragment.this.pageChangeListener.onPageSelected(paramAnonymousInt);
      }
    }
  };
  public ViewPager.OnPageChangeListener pageChangeListener;
  public FragmentTabPagerAdapter pagerAdapter;
  private View rootView;
  public PagerSlidingTabStrip tabStrip;
  public ViewPager viewPager;

  private String getInitialTag()
  {
    if (!TextUtils.isEmpty(this.defaultTag))
      return this.defaultTag;
    // The position is turned into its page title, which getInitialIndex maps back to an index
    // through the adapter's tag lookup.
    if ((this.initialPosition >= 0) && (this.pagerAdapter != null))
      return getTagAt(this.initialPosition);
    return "";
  }

  private int getInitialIndex()
  {
    // Without an adapter, or when the tag lookup gives a negative position, the first page (0) is
    // used.
    if ((getInitialTag() != null) && (this.pagerAdapter != null))
    {
      String str = getInitialTag();
      int i = this.pagerAdapter.getPositionByTag(str);
      if (i >= 0)
        return i;
    }
    return 0;
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Registers this fragment for options-menu callbacks from its activity.
    setHasOptionsMenu(true);
  }

  @android.support.annotation.NonNull
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(getLayoutResId(), paramViewGroup, false);
    return this.rootView;
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.tabStrip = ((PagerSlidingTabStrip)this.rootView.findViewById(R.id.tabs));
    this.viewPager = ((ViewPager)this.rootView.findViewById(R.id.view_pager));
    // A new adapter is made each time the view is created, so tabs from an earlier view are not
    // carried over.
    this.pagerAdapter = new FragmentTabPagerAdapter(getActivity(), getChildFragmentManager());
    List<FragmentTabDelegate> localList = createPageList();
    this.viewPager.setAdapter(this.pagerAdapter);
    // With no pages, the pager stays on its default item and currentPosition keeps whatever value
    // it had.
    if ((localList != null) && (!localList.isEmpty()))
    {
      this.pagerAdapter.setTabs(localList);
      this.pagerAdapter.notifyDataSetChanged();
      this.currentPosition = getInitialIndex();
      // A saved last_selected_item_pos wins over the initial index for the pager, and
      // currentPosition records the page the pager actually shows.
      if ((getArguments() != null) && (getArguments().containsKey("last_selected_item_pos")))
      {
        this.viewPager.setCurrentItem(getArguments().getInt("last_selected_item_pos"), false);
        this.currentPosition = this.viewPager.getCurrentItem();
      }
      else
        this.viewPager.setCurrentItem(this.currentPosition, false);
    }
    // The strip is attached after the adapter and the current item are set, and
    // internalPageListener is registered on the strip rather than on the pager.
    this.tabStrip.setViewPager(this.viewPager);
    this.tabStrip.setOnPageChangeListener(this.internalPageListener);
  }

  public abstract List<FragmentTabDelegate> createPageList();

  public final Fragment getCurrentFragment()
  {
    return getFragmentAt(getCurrentPosition());
  }

  public final int getCurrentPosition()
  {
    // Before the view exists, this reports the index the view would open at.
    if (this.viewPager != null)
      return this.viewPager.getCurrentItem();
    return getInitialIndex();
  }

  // The current page followed by its neighbours within the offscreen page limit.
  public final List<Fragment> getCachedFragments()
  {
    // Example: current item 2, limit 1 and 5 pages give pages 2, 3, 1; at item 0 the left
    // neighbours are skipped, giving 0, 1.
    List<Fragment> localList;
    if ((this.viewPager != null) && (this.pagerAdapter != null))
    {
      localList = new ArrayList<Fragment>();
      int i = this.viewPager.getCurrentItem();
      localList.add(getFragmentAt(i));
      for (int j = 1; j <= this.viewPager.getOffscreenPageLimit(); j++)
      {
        if (i + j < this.pagerAdapter.getCount())
          localList.add(getFragmentAt(i + j));
        if (i - j >= 0)
          localList.add(getFragmentAt(i - j));
      }
    }
    else
    {
      localList = new ArrayList<Fragment>();
    }
    return localList;
  }

  public final Fragment getFragmentAt(int paramInt)
  {
    if (this.pagerAdapter == null)
      return null;
    return this.pagerAdapter.getFragment(paramInt);
  }

  public abstract int getLayoutResId();

  public final PagerSlidingTabStrip.Tab getTabInfo(int paramInt)
  {
    return this.pagerAdapter.getTabAt(paramInt);
  }

  public final String getTagAt(int paramInt)
  {
    // The page title also serves as the tab's tag for getPositionByTag lookups.
    return this.pagerAdapter.getPageTitle(paramInt);
  }

  public int getValue()
  {
    // A fragment that is not added reports 0 without querying its pages.
    if (!isAdded())
      return 0;
    Fragment localFragment = getCurrentFragment();
    return (localFragment instanceof ValueProvider) ? ((ValueProvider)localFragment).getValue() : 0;
  }

  public final boolean isTabContainer()
  {
    return true;
  }

  public final boolean isPageEnabled()
  {
    return false;
  }

  public final void onSaveInstanceState(Bundle paramBundle)
  {
    // Stored before the superclass saves; onViewStateRestored reads it back, and onViewCreated
    // looks for the same key in the arguments.
    paramBundle.putInt("last_selected_item_pos", getCurrentPosition());
    super.onSaveInstanceState(paramBundle);
  }

  public final void onViewStateRestored(Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      // -1 marks a bundle without a saved position; the whole saved bundle is then passed as page
      // arguments, so its entries are merged into that tab's stored arguments.
      int i = paramBundle.getInt("last_selected_item_pos", -1);
      if (i != -1)
        selectPageWithArgs(i, paramBundle);
    }
    super.onViewStateRestored(paramBundle);
  }

  public void refresh()
  {
    Fragment localFragment = getCurrentFragment();
    // Refresh goes only to the shown page; other cached pages are left alone.
    if ((localFragment instanceof RefreshableFragment))
      ((RefreshableFragment)localFragment).refresh();
  }

  public void selectPageByTag(String paramString, Bundle paramBundle)
  {
    // Tags the adapter does not know are ignored, leaving the current page unchanged.
    if (this.pagerAdapter.getPositionByTag(paramString) >= 0)
      selectPageWithArgs(this.pagerAdapter.getPositionByTag(paramString), paramBundle);
  }

  // Merges the arguments into the tab's stored ones and hands them to the page before selecting it.
  public void selectPageWithArgs(int paramInt, Bundle paramBundle)
  {
    FragmentTabPagerAdapter localFragmentTabPagerAdapter = this.pagerAdapter;
    // A null bundle skips the merge and the callback, so only the page changes.
    if (paramBundle != null)
    {
      Bundle localBundle = localFragmentTabPagerAdapter.tabArguments.get(paramInt);
      if (localBundle != null)
      {
        // Example: stored {a=1} merged with {a=2, b=3} becomes {a=2, b=3}, and the stored bundle
        // object is kept; with no stored bundle, the passed one is stored as is.
        localBundle.putAll(paramBundle);
        paramBundle = localBundle;
      }
      localFragmentTabPagerAdapter.tabArguments.put(paramInt, paramBundle);
      Fragment localFragment = localFragmentTabPagerAdapter.getFragment(paramInt);
      if ((localFragment instanceof FragmentTabPagerAdapter.OnTabBundleListener))
        ((FragmentTabPagerAdapter.OnTabBundleListener)localFragment).onTabBundle(paramBundle);
    }
    this.viewPager.setCurrentItem(paramInt, false);
  }

  public final void selectPage(int paramInt)
  {
    this.viewPager.setCurrentItem(paramInt, false);
  }

  public void setPages(List<FragmentTabDelegate> paramList)
  {
    // Needs onViewCreated to have run, since it uses the adapter and strip set up there.
    this.pagerAdapter.setTabs(paramList);
    this.tabStrip.notifyDataSetChanged();
  }

  public final void setOffscreenPageLimit(int paramInt)
  {
    // A larger limit also widens the list that getCachedFragments returns.
    this.viewPager.setOffscreenPageLimit(paramInt);
  }

  public final void setInitialPosition(int paramInt)
  {
    this.initialPosition = paramInt;
  }

  public boolean isLoading2()
  {
    Fragment localFragment = getCurrentFragment();
    // False when there is no current page or it is not a RefreshableFragment.
    return (localFragment instanceof RefreshableFragment) && ((RefreshableFragment)localFragment).isLoading2();
  }
}
