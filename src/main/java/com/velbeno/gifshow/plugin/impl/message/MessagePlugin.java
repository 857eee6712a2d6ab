/*
 * Declares the messaging module as an AvailabilityChecker: init, a retry reset, login and logout,
 * a type check for its fragment, and a tab delegate built from a PagerSlidingTabStrip tab and a
 * Bundle.
 */
package com.velbeno.gifshow.plugin.impl.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.utility.availability.AvailabilityChecker;

public interface MessagePlugin extends AvailabilityChecker {
  void init();

  void resetRetryTimes();

  boolean isInstanceOfMessageFragment(Fragment fragment);

  void logout();

  void loginIMSDK();

  FragmentTabDelegate newMessageFragmentDelegate(PagerSlidingTabStrip.Tab args, Bundle bundle);
}
