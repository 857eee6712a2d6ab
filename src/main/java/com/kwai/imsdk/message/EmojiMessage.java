/*
 * Message type whose payload decodes as an Emoji protobuf into proto; the constructor copies only
 * base fields.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.sdk.internal.db.MessageInfo;

public final class EmojiMessage extends BaseMessage {
    protected com.kuaishou.im.proto.ImMessage.Emoji proto;

    public EmojiMessage(MessageInfo info) {
        super(info);
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            // Malformed bytes print a stack trace and leave proto as it was, null if never parsed.
            proto = com.kuaishou.im.proto.ImMessage.Emoji.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

}
