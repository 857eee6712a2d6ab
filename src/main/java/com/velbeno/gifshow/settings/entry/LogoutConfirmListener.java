/*
 * Forwards a choice made in the logout dialog, with its int value, to the logout routine, which
 * acts only when that value equals the confirm item's string resource id.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.DialogInterface;

import com.velbeno.gifshow.activity.GifshowActivity;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final GifshowActivity activity;

    LogoutConfirmListener(GifshowActivity gifshowActivity) {
        this.activity = gifshowActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogoutFooterItem.LogoutPresenter.performLogout(this.activity, i);
    }
}
