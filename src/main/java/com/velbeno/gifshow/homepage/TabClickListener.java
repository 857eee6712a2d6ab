/*
 * Tab-strip click handler that selects the TabLayout tab at the clicked index, when one exists,
 * and moves HomeFragment's ViewPager to the same page.
 */
package com.velbeno.gifshow.homepage;

import android.support.design.widget.TabLayout;

final class TabClickListener implements HomeTabAdapter.OnTabClickListener {
  private final HomeFragment homeFragment;

  TabClickListener(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override public final void onClick(int index) {
    HomeFragment homeFragment = this.homeFragment;
    TabLayout.Tab tab = homeFragment.mTabLayout.getTabAt(index);
    if (tab != null) {
      tab.select();
    }
    homeFragment.mViewPager.setCurrentItem(index);
  }
}
