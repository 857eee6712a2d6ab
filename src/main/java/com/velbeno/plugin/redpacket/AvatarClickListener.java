/*
 * Opens the profile of the user shown in a slow-snatch dialog when its avatar is tapped, routing
 * through the dialog's profile handler, and logs the click.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.live.model.LiveStreamClickType;

final class AvatarClickListener implements View.OnClickListener {
    final SnatchRedPacketSlowDialog dialog;

    AvatarClickListener(SnatchRedPacketSlowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when the dialog has no user or when the user is the current account.
        if (this.dialog.user != null && !this.dialog.user.mId.equals(GifshowApplication.currentUser.getId())) {
            this.dialog.profileHandler.onUserClick(new UserProfile(this.dialog.user), LiveStreamClickType.UNKNOWN);
            RedPacketLogger.logSeeLuckClick();
        }

    }
}
