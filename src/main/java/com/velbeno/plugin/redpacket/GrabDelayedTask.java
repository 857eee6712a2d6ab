package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.model.RedPacket;

final class GrabDelayedTask implements Runnable {

    private final GrabRequestTask owner;
    private final GrabRedPacketResponse response;
    private final RedPacket packet;

    GrabDelayedTask(GrabRequestTask owner, GrabRedPacketResponse response, RedPacket packet) {
        this.owner = owner;
        this.response = response;
        this.packet = packet;
    }

    @Override
    public final void run() {
        GrabRequestTask task = this.owner;
        GrabRedPacketResponse response = this.response;
        RedPacket packet = this.packet;

        // The deferred path calls onGrabSuccess with the same arguments as the immediate path in
        // GrabResponseConsumer, so both end the same way.
        task.manager.onGrabSuccess(response, packet, true);
    }
}
