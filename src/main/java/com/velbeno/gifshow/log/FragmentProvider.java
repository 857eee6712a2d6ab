/*
 * Declares lookup of a Fragment by index and of the current Fragment.
 */
package com.velbeno.gifshow.log;

import android.support.v4.app.Fragment;

public interface FragmentProvider {

  Fragment getFragment(int index);

  Fragment getCurrentFragment();
}
