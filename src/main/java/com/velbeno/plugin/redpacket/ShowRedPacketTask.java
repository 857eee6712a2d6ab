/*
 * Shows the opened red packet once its delay has passed. It clears the packet's extra timestamp
 * and logs the open detail with a fresh time snapshot. While an activity exists, it replaces the
 * pre-snatch dialog with the slow snatch dialog and refreshes the packet views.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.model.RedPacket;

final class ShowRedPacketTask implements Runnable {

    private final RedPacketManager owner;
    private final RedPacket packet;

    ShowRedPacketTask(RedPacketManager owner, RedPacket packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public final void run() {
        RedPacketManager manager = this.owner;
        RedPacket packet = this.packet;

        packet.mExtraInfo.extraTimestamp = 0L;

        RedPacketLogger.logOpenRedPackDetail(packet, RedPacketManager.buildTimeSnapshot());

        if (manager.activity != null) {
            RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
            manager.showSnatchSlowDialog(packet, manager.autoOpen);
            manager.refreshPacketViews(packet);
        }

        // The grab result is synced even when there is no activity.
        manager.syncGrabResult(packet);
    }
}
