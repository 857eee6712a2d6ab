/*
 * Video message on FileBackedMessage whose payload decodes as a Video protobuf; it also declares
 * two public, mutable suffix strings.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.internal.FileBackedMessage;

public final class VideoMessage extends FileBackedMessage {

    private com.kuaishou.im.proto.ImMessage.Video proto;
    public static String VIDEO_SUFFIX = "_video";
    public static String COVER_SUFFIX = "_cover";


    public VideoMessage(MessageInfo entity) {
        super(entity);
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            // Malformed bytes are logged and leave proto unchanged, null if never parsed.
            proto = com.kuaishou.im.proto.ImMessage.Video.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.error(e);
        }
    }
}
