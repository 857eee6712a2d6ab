/*
 * Red packet message whose payload decodes into a RedPacket protobuf, held in proto.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.db.MessageInfo;

public final class RedPacketMessage extends BaseMessage {
    private com.kuaishou.im.proto.ImRedPacket.RedPacket proto;

    public RedPacketMessage(MessageInfo info) {
        super(info);
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            // Decode failures are logged with MyLog and leave proto unchanged, null if never
            // parsed.
            proto = com.kuaishou.im.proto.ImRedPacket.RedPacket.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.error(e);
        }
    }
}
