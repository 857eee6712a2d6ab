/*
 * Handles the follow button in a PreSnatchRedPacketDialog: it calls the dialog's follow callback
 * when one is set, then always shows the followed state on its follow text view.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

final class PreSnatchFollowClickListener implements View.OnClickListener {
    private final PreSnatchRedPacketDialog dialog;

    PreSnatchFollowClickListener(PreSnatchRedPacketDialog dialog) {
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
