/*
 * Plain holder pairing a TabLayout tab with a fragment class and its arguments.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

public final class FragmentTabHolder<T extends Fragment>
{
  public Bundle arguments;
  public Class<T> fragmentClass;
  public TabLayout.Tab tabItem;
}
