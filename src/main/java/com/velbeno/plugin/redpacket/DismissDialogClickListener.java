/*
 * View click handler that only closes the SendRedPacketDialog it was built with; the clicked view
 * is ignored.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private final SendRedPacketDialog dialog;

    DismissDialogClickListener(SendRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
