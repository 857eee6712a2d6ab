/*
 * Separates receiving from delivery: dispatch only queues a packet together with its request and
 * session under the lock. flush, run by whichever thread calls it, then delivers the whole batch
 * outside the lock, so callbacks can queue more packets without blocking on it. The session entry
 * is queued but flush never reads it.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.model.LinkPacket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands received packets on: answers to their request's callback (type 0 received, other types
 * failed with the type as code), packets no request waits for (pushes) to the PacketDispatcher, pushed commands to its push notifiers.
 */
public final class ResponseDispatcher {
    private final List<Object[]> mPending = new ArrayList<>();

    public synchronized void dispatch(LinkPacket pkt, SessionRequest req, Session session) {
        mPending.add(new Object[] {pkt, req, session});
    }

    public void flush() {
        List<Object[]> items;
        synchronized (this) {
            // Copying and clearing under the lock means packets queued during delivery wait for
            // the next flush.
            items = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Object[] item : items) {
            LinkPacket pkt = (LinkPacket) item[0];
            SessionRequest req = (SessionRequest) item[1];
            if (req != null) {
                // An answer with no topic takes its request's topic before the callback sees it.
                if (req.packet != null && TextUtils.isEmpty(pkt.getTopic())) {
                    pkt.setTopic(req.packet.getTopic());
                }
                if (req.callback != null) {
                    if (pkt.getType() == 0) {
                        req.callback.onReceived(pkt);
                    } else {
                        req.callback.onFailed(pkt.getType(), pkt);
                    }
                }
            } else if (PacketDispatcher.TOPIC_PUSH_NOTIFIER.equals(pkt.getTopic())) {
                // A push-notifier packet carries its content in the header, decoded as UTF-8; a
                // missing header is passed on as null.
                PacketDispatcher.getInstance().dispatchPush(pkt.getHeader() == null ? null : new String(pkt.getHeader(), StandardCharsets.UTF_8));
            } else {
                FileLogger.verbose("RespDispatcher", "push packet, cmd=" + pkt.getTopic() + ", seq=" + pkt.getTimestamp());
                PacketDispatcher.getInstance().addPacket(pkt);
            }
        }
    }
}
