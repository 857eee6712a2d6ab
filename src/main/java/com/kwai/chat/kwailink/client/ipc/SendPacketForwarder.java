/*
 * Adapts remote send-result callbacks to a ClientListener: a successful send hands the packet to
 * onPacket, and a failure passes its code and message to onError.
 */
package com.kwai.chat.kwailink.client.ipc;

import com.kwai.chat.kwailink.SendPacketCallback;
import com.kwai.chat.kwailink.client.ClientListener;
import com.kwai.chat.kwailink.model.LinkPacket;

public final class SendPacketForwarder extends SendPacketCallback.SendPacketCallbackStub{

    private ClientListener listener;

    /**
     * A null listener is allowed; both callbacks then do nothing.
     */
    public SendPacketForwarder(ClientListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSendSuccess(LinkPacket packet) {
        if (listener != null) {
            listener.onPacket(packet);
        }
    }

    @Override
    public final void onSendError(int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
    }
}
