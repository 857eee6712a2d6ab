/*
 * Handles a tap on one tab of HomeFollowTabHostFragment. Tapping the tab that is already selected
 * scrolls that page to the top and refreshes it when it is a HomeItemFragment; otherwise it clicks
 * the action bar and emits on scrolledToTopSubject. Tapping any other tab sets isTabSwitching and
 * logs the click.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;

import com.velbeno.gifshow.homepage.HomeItemFragment;
import com.velbeno.gifshow.homepage.HomeLogger;

final class TabClickListener implements View.OnClickListener {
  private final HomeFollowTabHostFragment fragment;
  private final String tabName;

  TabClickListener(HomeFollowTabHostFragment fragment, String name) {
    this.tabName = name;
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    HomeFollowTabHostFragment fragment = this.fragment;
    String tabName = this.tabName;
    // The tap counts as a repeat only when tabName equals the tag at the host's current position.
    if (tabName.equals(
        fragment.getTagAt(fragment.getCurrentPosition()
        ))) {
      if ((fragment.getCurrentFragment() instanceof HomeItemFragment)) {
        ((HomeItemFragment) fragment.getCurrentFragment()).scrollToTopAndRefresh();
        // Only the HomeItemFragment branch logs the repeated tap. The other branch does not.
        HomeLogger.logElementClick(tabName);
      } else {
        fragment.mActionBar.performClick();
        fragment.scrolledToTopSubject.onNext(new Object());
      }
    } else {
      fragment.isTabSwitching = true;
      HomeLogger.logElementClick(tabName);
    }
  }
}
