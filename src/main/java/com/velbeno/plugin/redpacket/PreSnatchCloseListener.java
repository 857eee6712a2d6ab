package com.velbeno.plugin.redpacket;

final class PreSnatchCloseListener implements PreSnatchRedPacketDialog.OnCloseListener {

    private final PreSnatchDialogCallback owner;

    PreSnatchCloseListener(PreSnatchDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        PreSnatchDialogCallback callback = this.owner;

        // Only listeners that implement RedPacketDialogListener hear about the close. A null
        // listener fails instanceof and is skipped.
        if (callback.manager.listener instanceof RedPacketManager.RedPacketDialogListener) {
            ((RedPacketManager.RedPacketDialogListener)callback.manager.listener).onDismissed();
        }
    }
}
