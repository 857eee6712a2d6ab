/*
 * Click handler for the tab that needs login: it hands the position to the adapter, which checks
 * login before notifying.
 */
package com.velbeno.gifshow.homepage;

import android.view.View;

final class LoginTabClickListener implements View.OnClickListener {
    private final HomeTabAdapter tabAdapter;
    private final int position;

    LoginTabClickListener(HomeTabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.tabAdapter.onTabClicked(this.position);
    }
}
