/*
 * Forwards a close of the pre-snatch dialog to the manager's listener as onDismissed, but only
 * when that listener implements RedPacketManager.RedPacketDialogListener. Any other listener, or
 * null, gets no call.
 */
package com.velbeno.plugin.redpacket;

final class PreSnatchCloseListener implements PreSnatchRedPacketDialog.OnCloseListener {

    private final FloatTipClickListener owner;

    PreSnatchCloseListener(FloatTipClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        FloatTipClickListener callback = this.owner;

        if (callback.owner.listener instanceof RedPacketManager.RedPacketDialogListener) {
            ((RedPacketManager.RedPacketDialogListener)callback.owner.listener).onDismissed();
        }
    }
}
