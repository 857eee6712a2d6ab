/*
 * Builds a tabbed page from a TabLayout and a ViewPager found in the subclass's layout, filling a
 * FragmentListPagerAdapter with one fragment per FragmentTabHolder from createPageList. The pager
 * and the tabs are linked both ways: swipes move the tab selection through
 * TabLayoutOnPageChangeListener, and tab taps set the pager item through TabSelectedListener. On
 * each page change the previously current fragment gets onPageHide and the new one gets
 * onPageShow, while currentPosition tracks the shown page. getCurrentFragment needs onViewCreated
 * to have run, because it reads the adapter created there.
 */
package com.velbeno.gifshow.recycler.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.FragmentListPagerAdapter;
import com.velbeno.gifshow.fragment.FragmentTabHolder;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TabLayoutFragment extends BaseRecyclerFragment
  implements RefreshableFragment
{
  private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
  {
    public final void onPageScrollStateChanged(int paramAnonymousInt)
    {
    }

    public final void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2)
    {
    }

    public final void onPageSelected(int paramAnonymousInt)
    {
      // currentPosition still holds the old index here, so it is updated only after both calls;
      // for example, selecting 2 while at 0 hides item 0, shows item 2, then stores 2.
      Fragment localFragment1 = TabLayoutFragment.this.pagerAdapter.getItem(TabLayoutFragment.this.currentPosition);
      if ((localFragment1 instanceof PageLifecycleCallback))
        ((PageLifecycleCallback)localFragment1).onPageHide();
      Fragment localFragment2 = TabLayoutFragment.this.pagerAdapter.getItem(paramAnonymousInt);
      if ((localFragment2 instanceof PageLifecycleCallback))
        ((PageLifecycleCallback)localFragment2).onPageShow();
      if (TabLayoutFragment.this.currentPosition != paramAnonymousInt)
        TabLayoutFragment.this.currentPosition = paramAnonymousInt;
    }
  };
  protected FragmentListPagerAdapter pagerAdapter;
  protected int currentPosition;
  protected TabLayout tabLayout;
  protected ViewPager viewPager;

  private TabLayout.OnTabSelectedListener tabSelectedListener = new TabSelectedListener();

  public final Fragment getCurrentFragment()
  {
    // Before the view exists there is no pager, so position 0 is used, but the adapter must
    // already exist.
    int i = this.viewPager != null ? this.viewPager.getCurrentItem() : 0;
    return this.pagerAdapter.getItem(i);
  }

  public final View onCreateView(@android.support.annotation.NonNull LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Both views are looked up by fixed ids, so any layout returned by getLayoutResId must contain
    // tab_layout and view_pager.
    View localView = paramLayoutInflater.inflate(getLayoutResId(), paramViewGroup, false);
    this.tabLayout = ((TabLayout)localView.findViewById(R.id.tab_layout));
    this.viewPager = ((ViewPager)localView.findViewById(R.id.view_pager));
    return localView;
  }

  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.addOnPageChangeListener(this.pageChangeListener);
    // Lets swipes move the tab selection; the tab listener added next does the reverse.
    this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
    this.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
    List<FragmentTabHolder> localList = createPageList();
    // A null or empty page list leaves the adapter and the layout's tabs as they are.
    if (!CollectionUtils.isEmpty(localList))
    {
      ArrayList localArrayList1 = new ArrayList();
      ArrayList localArrayList2 = new ArrayList();
      for (FragmentTabHolder localFragmentTabHolder : localList)
      {
        Class localClass = localFragmentTabHolder.fragmentClass;
        Bundle localBundle = localFragmentTabHolder.arguments;
        // Fragments are created fresh from class name and arguments each time the view is created.
        localArrayList1.add(Fragment.instantiate(getContext(), localClass.getName(), localBundle));
        localArrayList2.add(localFragmentTabHolder.tabItem);
      }
      FragmentListPagerAdapter localFragmentListPagerAdapter = this.pagerAdapter;
      // The adapter's list is replaced wholesale and then notified, so the pager rebuilds from the
      // new fragments.
      localFragmentListPagerAdapter.fragments.clear();
      localFragmentListPagerAdapter.fragments.addAll(localArrayList1);
      this.pagerAdapter.notifyDataSetChanged();
      if (!CollectionUtils.isEmpty(localArrayList2))
      {
        // Existing tabs are removed before the holders' tab items are added in list order, so tab
        // i matches page i.
        this.tabLayout.removeAllTabs();
        for (int i = 0; i < localArrayList2.size(); i++)
          this.tabLayout.addTab((TabLayout.Tab)localArrayList2.get(i));
      }
    }
  }

  protected abstract List<FragmentTabHolder> createPageList();

  protected abstract int getLayoutResId();

  private final class TabSelectedListener
    implements TabLayout.OnTabSelectedListener
  {
    private TabSelectedListener()
    {
    }

    public final void onTabSelected(TabLayout.Tab parame)
    {
      // Hands the tab's index to the pager; when it differs from the current item, the pager's
      // onPageSelected then does the hide/show handling.
      TabLayoutFragment.this.viewPager.setCurrentItem(parame.getPosition());
    }

    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }

    public final void onTabReselected(TabLayout.Tab tab)
    {
    }
  }
}
