/*
 * Dialog button handler that first closes the dialog it belongs to and then asks the owning
 * RedPacketManager to show the send panel with both flags set.
 */
package com.velbeno.plugin.redpacket;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private final RedPacketManager owner;

    ConfirmDialogClickListener(RedPacketManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.showSendPanel(true, true);
    }
}
