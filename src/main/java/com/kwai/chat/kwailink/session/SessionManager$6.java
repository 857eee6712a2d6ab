/*
 * Cancels cached requests that match one packet. It walks the manager's cachedRequests queue,
 * drops entries that have no packet, and fails and removes each entry whose packet id equals the
 * given packet's id.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.model.LinkPacket;

import java.util.Iterator;

public final class SessionManager$6 implements Runnable {
    final SessionManager manager;
    final LinkPacket packet;

    public SessionManager$6(SessionManager manager, LinkPacket packet) {
        this.manager = manager;
        this.packet = packet;
    }

    public final void run() {
        Iterator<SessionRequest> iter = this.manager.cachedRequests.iterator();
        while (iter.hasNext()) {
            SessionRequest req = iter.next();
            // Each matching request is failed with -1000 through its callback, if it has one, and
            // then removed. The loop does not stop at the first match.
            if (req == null || req.packet == null) {
                iter.remove();
            } else if (this.packet.getPacketId() == (req.packet != null ? req.packet.getPacketId() : -1)) {
                if (req.callback != null) {
                    req.callback.onFailed(-1000, null);
                }
                iter.remove();
            }
        }
    }
}
