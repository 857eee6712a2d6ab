/*
 * Handles a click on a named live tab. A click on a tab that is not current only records its name.
 * A click on the current tab either scrolls its home item page to the top and refreshes it, with a
 * logged click, or forwards the click to the action bar.
 */
package com.velbeno.gifshow.gamelive.fragment.tab;

import android.view.View;

import com.velbeno.gifshow.homepage.HomeItemFragment;
import com.velbeno.gifshow.homepage.HomeLogger;

final class TabClickListener implements View.OnClickListener {

    private final HomeLiveTabFragment fragment;
    private final String tabName;

    TabClickListener(HomeLiveTabFragment fragment, String tabName) {
        this.fragment = fragment;
        this.tabName = tabName;
    }

    @Override
    public final void onClick(View view) {
        final HomeLiveTabFragment fragment = this.fragment;

        // Clicking a tab other than the current one only remembers it
        if (!tabName.equals(fragment.getTabInfo(fragment.getCurrentPosition()).id)) {
            fragment.lastTabName = tabName;
            return;
        }

        if (fragment.getCurrentFragment() instanceof HomeItemFragment) {
            ((HomeItemFragment) fragment.getCurrentFragment()).scrollToTopAndRefresh();
            HomeLogger.logElementClick(tabName);
        } else {
            fragment.mActionBar.performClick();
        }
    }
}
