/*
 * Shows the grab-failed toast and then asks the manager to refresh the pre-snatch dialog for the
 * same packet. PreSnatchOpenListener posts this task 1500 ms after a packet with no grab token is
 * opened.
 */
package com.velbeno.plugin.redpacket;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.util.ToastUtil;

final class GrabFailedToastTask implements Runnable {

    private final RedPacketManager owner;
    private final RedPacket packet;

    GrabFailedToastTask(RedPacketManager owner, RedPacket packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public final void run() {
        RedPacketManager manager = this.owner;
        RedPacket packet = this.packet;

        ToastUtil.alert(R.string.red_packet_grab_failed, new Object[0]);

        manager.refreshPreSnatchDialog(packet);
    }
}
