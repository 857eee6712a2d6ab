/*
 * Location message on ExtendedMessage whose payload decodes into a Location protobuf.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.internal.ExtendedMessage;

public final class LocationMessage extends ExtendedMessage {

    private com.kuaishou.im.proto.ImMessage.Location proto;

    public LocationMessage(MessageInfo entity) {
        super(entity);
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            // Malformed bytes are logged through MyLog and leave proto as it was, null if never
            // parsed.
            proto = com.kuaishou.im.proto.ImMessage.Location.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.error(e);
        }
    }
}
