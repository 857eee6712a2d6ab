/*
 * Image message on ExtendedMessage whose payload decodes into an Image protobuf.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.internal.ExtendedMessage;

public final class ImageMessage extends ExtendedMessage {

    private com.kuaishou.im.proto.ImMessage.Image proto;
    private String text = "";
    private int index = -1;

    public ImageMessage(MessageInfo entity) {
        super(entity);
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            // Malformed bytes are logged through MyLog and leave proto as it was, null if never
            // parsed.
            proto = com.kuaishou.im.proto.ImMessage.Image.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.error(e);
        }
    }
}
