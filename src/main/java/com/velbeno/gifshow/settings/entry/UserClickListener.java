/*
 * Stateless click listener shared through one static instance; every tap on the upgrade row calls
 * reportUserClick.
 */
package com.velbeno.gifshow.settings.entry;

import android.view.View;

final class UserClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new UserClickListener();

    private UserClickListener() {
    }

    @Override
    public final void onClick(View view) {
        UpgradeEntryModule.UpgradeEntryPresenter.reportUserClick();
    }
}
