/*
 * Holds a grab error and the packet it concerns, so the static RedPacketManager.handleGrabFailure
 * can be deferred as a Runnable; the constructor's luck argument becomes the packet field.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.model.RedPacket;

final class FailureRunnable implements Runnable {
    private final RedPacketManager owner;
    private final Throwable error;
    private final RedPacket packet;

    FailureRunnable(RedPacketManager owner, Throwable error, RedPacket luck) {
        this.owner = owner;
        this.error = error;
        this.packet = luck;
    }

    @Override
    public final void run() {
        RedPacketManager.handleGrabFailure(this.owner, this.error, this.packet);
    }
}
