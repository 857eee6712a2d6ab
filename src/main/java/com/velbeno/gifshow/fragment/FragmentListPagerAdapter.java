/*
 * Pages over a public list of fragments that callers fill; the page count is the list size, and a
 * position outside the list yields null instead of throwing.
 */
package com.velbeno.gifshow.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
  /**
   * Call notifyDataSetChanged after changing it.
   */
  public final List<Fragment> fragments = new ArrayList<>();

  public FragmentListPagerAdapter(FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
  }

  @Override
  public final Fragment getItem(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.fragments.size()))
      return this.fragments.get(paramInt);
    return null;
  }

  @Override
  public final int getCount()
  {
    return this.fragments.size();
  }
}
