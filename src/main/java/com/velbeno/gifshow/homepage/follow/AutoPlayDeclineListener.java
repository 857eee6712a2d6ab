/*
 * Dialog button handler for declining auto-play. It stores the follow-live auto-play preference as
 * false and then pauses the presenter's live controller; the dialog and button id are ignored.
 */
package com.velbeno.gifshow.homepage.follow;

import android.content.DialogInterface;

import com.smile.gifshow.AppPreferences;

final class AutoPlayDeclineListener implements DialogInterface.OnClickListener {
    private final HomeFollowLiveAutoPlayPresenter presenter;

    AutoPlayDeclineListener(HomeFollowLiveAutoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        HomeFollowLiveAutoPlayPresenter p = presenter;
        AppPreferences.setFollowLiveAutoPlay(false);
        p.liveController.pause();
    }
}
