/*
 * Describes one tab page: its strip tab, the fragment class to create and the arguments for it.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

public class FragmentTabDelegate<T extends Fragment>
{
  public Bundle arguments;
  Class<T> fragmentClass;
  public PagerSlidingTabStrip.Tab tabInfo;

  public FragmentTabDelegate(PagerSlidingTabStrip.Tab paramTab, Class<T> paramClass, Bundle paramBundle)
  {
    this.tabInfo = paramTab;
    this.fragmentClass = paramClass;
    this.arguments = paramBundle;
  }

  /**
   * FragmentTabPagerAdapter calls this for new and reused fragments; it is empty here, so
   * subclasses override it.
   */
  public void onFragmentCreated(int paramInt, T paramT)
  {
  }
}
