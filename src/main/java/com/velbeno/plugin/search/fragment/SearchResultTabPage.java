/*
 * Tab entry that creates a SearchResultFragment and, if that fragment sits at the currently
 * selected position, hands it the tab fragment's pending search.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

final class SearchResultTabPage extends FragmentTabDelegate {

    final SearchResultTabFragment owner;

    SearchResultTabPage(SearchResultTabFragment fragment, PagerSlidingTabStrip.Tab tab,
                        Class<? extends SearchResultFragment> fragmentClass, Bundle args) {
        super(tab, fragmentClass, args);
        owner = fragment;
    }

    @Override
    public final void onFragmentCreated(int position, Fragment fragment) {
        SearchResultFragment searchResultFragment = (SearchResultFragment) fragment;
        super.onFragmentCreated(position, searchResultFragment);

        // Pages created off-screen do not search here. They get the keyword later, either from
        // onPageSelected or from their pending keyword.
        if (owner.getCurrentPosition() == position) {
            owner.applyPendingSearch(searchResultFragment);
        }
    }
}
