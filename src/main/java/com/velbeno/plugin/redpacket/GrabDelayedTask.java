/*
 * Delivers a grab response to the manager's onGrabSuccess after a delay, with the same response,
 * packet and true flag that GrabResponseConsumer passes when no wait is needed. It is the delayed
 * half of that consumer's 1500 ms floor.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.model.RedPacket;

final class GrabDelayedTask implements Runnable {

    private final GrabRedPacketRunnable owner;
    private final GrabRedPacketResponse response;
    private final RedPacket packet;

    GrabDelayedTask(GrabRedPacketRunnable owner, GrabRedPacketResponse response, RedPacket packet) {
        this.owner = owner;
        this.response = response;
        this.packet = packet;
    }

    @Override
    public final void run() {
        GrabRedPacketRunnable task = this.owner;
        GrabRedPacketResponse response = this.response;
        RedPacket packet = this.packet;

        task.owner.onGrabSuccess(response, packet, true);
    }
}
