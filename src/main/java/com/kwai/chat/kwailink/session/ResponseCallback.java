package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.model.LinkPacket;

/**
 * Answer of one SessionRequest. onFailed gets the packet's type when the server answered with an
 * error, or a link code with a null packet: -1000 timeout, -1001 link dropped, -1002 cached too
 * long, -1003 not encodable, -1004 no registered session.
 */
public interface ResponseCallback {
    void onReceived(LinkPacket pkt);

    void onFailed(int errCode, LinkPacket pkt);
}
