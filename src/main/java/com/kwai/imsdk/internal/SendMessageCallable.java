/*
 * Turns one BaseMessage into an ImMessage.Message, serializes it with MessageNano and hands the
 * bytes to SignalManager's sendRequest. The call then waits for the reply packet. Any outcome
 * other than a reply of type 0 is logged and reported as false.
 */
package com.kwai.imsdk.internal;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.proto.ImMessage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.model.LinkPacket;
import com.kwai.chat.sdk.model.SignalManager;
import com.kwai.imsdk.message.BaseMessage;

import java.util.concurrent.Callable;

/**
 * Sends one message to its conversation's target over the link ("Message.Send") and waits for
 * the server's reply. Returns true when the server stored it (reply type 0).
 */
public final class SendMessageCallable implements Callable<Boolean> {
    final ImCore imCore;
    final BaseMessage message;

    public SendMessageCallable(ImCore imCore, BaseMessage message) {
        this.imCore = imCore;
        this.message = message;
    }

    @Override
    public final Boolean call() throws Exception {
        ImMessage.Message request = new ImMessage.Message();
        // The message's session id becomes the request's client seq.
        request.clientSeq = message.getSessionId();
        // Wall-clock time when call runs, not when the message was made.
        request.timestamp = System.currentTimeMillis();
        request.targetId = message.getConversationId();
        request.contentType = message.getMsgType();
        // A null payload leaves content at the value the new message starts with.
        if (message.getPayload() != null) {
            request.content = message.getPayload();
        }
        LinkPacket reply = SignalManager.getInstance().sendRequest("Message.Send", MessageNano.toByteArray(request));
        // A missing reply and a non-zero type both count as failure. For example, a reply of type
        // 3 logs "failed: 3" and returns false.
        if (reply == null || reply.getType() != 0) {
            MyLog.error("SendMessageCallable", "send to " + message.getConversationId() + " failed: "
                    + (reply == null ? "no reply" : reply.getType()));
            return false;
        }
        return true;
    }
}
