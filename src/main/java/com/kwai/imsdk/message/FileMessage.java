/*
 * File message on ExtendedMessage that fixes msgType at 6 and decodes its payload as a File
 * protobuf.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.internal.ExtendedMessage;

public final class FileMessage extends ExtendedMessage {

    private com.kuaishou.im.proto.ImMessage.File proto;
    private String name = "";

    public FileMessage(MessageInfo entity) {
        super(entity);
        // Overwrites the msgType copied from MessageInfo, and also applies when the entity is
        // null.
        msgType = 6;
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            proto = com.kuaishou.im.proto.ImMessage.File.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            // Decode errors are logged; proto keeps its earlier value.
            MyLog.error(e);
        }
    }
}
