/*
 * Click handler for one tab. It sets the tab fragment's tabChanged flag when the tapped tab is not
 * the current one, so the next page change is logged as a tap.
 */
package com.velbeno.plugin.search.fragment;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private final String pageName;
    private final SearchResultTabFragment tabFragment;

    TabClickListener(SearchResultTabFragment tabFragment, String pageName) {
        this.tabFragment = tabFragment;
        this.pageName = pageName;
    }

    @Override
    public final void onClick(View view) {
        SearchResultTabFragment fragment = this.tabFragment;
        String lastActiveTag = fragment.getTagAt(fragment.getCurrentPosition());

        // Tapping the tab that is already showing leaves the flag unchanged.
        if (!pageName.equals(lastActiveTag)) {
            fragment.tabChanged = true;
        }
    }
}
