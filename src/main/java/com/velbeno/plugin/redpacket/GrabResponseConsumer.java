/*
 * Receives the grab response and hands it to the manager's onGrabSuccess. It holds the response
 * back until at least 1500 ms have passed since grabStartTime, which PreSnatchOpenListener records
 * before posting the grab.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.utility.ThreadUtils;

final class GrabResponseConsumer implements io.reactivex.functions.Consumer {

    private final GrabRedPacketRunnable owner;
    private final RedPacket packet;

    GrabResponseConsumer(GrabRedPacketRunnable owner, RedPacket packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public final void accept(Object value) {
        GrabRedPacketRunnable task = this.owner;
        RedPacket packet = this.packet;
        GrabRedPacketResponse response = (GrabRedPacketResponse)value;

        // Hand over the result no sooner than 1500 ms after the grab started.
        long elapsed = System.currentTimeMillis() - task.owner.grabStartTime;
        // If the response arrives 400 ms after the start, a GrabDelayedTask is posted for the
        // remaining 1100 ms; at 1500 ms or later the response is delivered at once.
        if (elapsed >= 1500L) {
            task.owner.onGrabSuccess(response, packet, true);
        } else {
            ThreadUtils.postDelayed(new GrabDelayedTask(task, response, packet), 1500L - elapsed);
        }
    }
}
