/*
 * Dialog button handler for accepting auto-play. It stores the follow-live auto-play preference as
 * true before asking the presenter to emit the visible card position, so any later read of the
 * preference sees the choice.
 */
package com.velbeno.gifshow.homepage.follow;

import android.content.DialogInterface;

import com.smile.gifshow.AppPreferences;

final class AutoPlayAcceptListener implements DialogInterface.OnClickListener {
    private final HomeFollowLiveAutoPlayPresenter presenter;

    AutoPlayAcceptListener(HomeFollowLiveAutoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        HomeFollowLiveAutoPlayPresenter p = presenter;
        AppPreferences.setFollowLiveAutoPlay(true);
        p.emitVisibleCardPosition();
    }
}
