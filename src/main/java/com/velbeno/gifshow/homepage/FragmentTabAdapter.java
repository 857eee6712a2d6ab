/*
 * Pager adapter whose pages come from a fragment list filled by the subclass's initFragments;
 * getItem and getCount read that list directly.
 */
package com.velbeno.gifshow.homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTabAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
  protected final Context context;
  protected final List<Fragment> fragments = new ArrayList<>();

  public FragmentTabAdapter(FragmentManager fm, Context context) {
    super(fm);

    this.context = context;

    // Runs before subclass field initializers, so initFragments cannot rely on the subclass's own
    // fields.
    initFragments();
  }

  protected abstract void initFragments();

  @Override public final Fragment getItem(int index) {
    return fragments.get(index);
  }

  @Override public final int getCount() {
    return fragments.size();
  }
}
