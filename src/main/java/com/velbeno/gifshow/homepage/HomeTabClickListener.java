/*
 * Handles a click on a named tab in the home tab host. Clicking the tab that is already selected
 * scrolls a HomeItemFragment to the top, refreshes it and logs the click; any other current page
 * instead gets a plain event on the host's subject. Clicking a different tab sets suppressTabLog
 * and logs the click.
 */
package com.velbeno.gifshow.homepage;

import android.view.View;

final class HomeTabClickListener implements View.OnClickListener {
    private final HomeTabHostFragment tabHost;
    private final String tabName;

    HomeTabClickListener(HomeTabHostFragment tabHost, String tabName) {
        this.tabHost = tabHost;
        this.tabName = tabName;
    }

    @Override
    public final void onClick(View view) {
        HomeTabHostFragment homeTabHostFragment = this.tabHost;
        String str = this.tabName;
        if (str.equals(homeTabHostFragment.getTagAt(homeTabHostFragment.getCurrentPosition()))) {
            if (homeTabHostFragment.getCurrentFragment() instanceof HomeItemFragment) {
                ((HomeItemFragment) homeTabHostFragment.getCurrentFragment()).scrollToTopAndRefresh();
                HomeLogger.logElementClick(str);
            } else {
                homeTabHostFragment.homeContext.eventSubject.onNext(new Object());
            }
        } else {
            homeTabHostFragment.suppressTabLog = true;
            HomeLogger.logElementClick(str);
        }
    }
}
