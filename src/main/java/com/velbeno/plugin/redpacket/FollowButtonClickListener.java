/*
 * Handles the follow button in a slow-snatch dialog: it runs the dialog's follow callback if one
 * is set, then always switches the button to its disabled, followed state.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

final class FollowButtonClickListener implements View.OnClickListener {
    final SnatchRedPacketSlowDialog dialog;

    FollowButtonClickListener(SnatchRedPacketSlowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.followClickListener != null) {
            this.dialog.followClickListener.onClick();
        }

        this.dialog.setFollowState(this.dialog.mFollowTextView, true);
    }
}
