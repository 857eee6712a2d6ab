/*
 * Non-final message type, extended by CustomMessage, that decodes its payload as a Share protobuf
 * and takes its content from it.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.sdk.internal.db.MessageInfo;

public class ShareMessage extends BaseMessage {
    private com.kuaishou.im.proto.ImMessage.Share proto;

    public ShareMessage(MessageInfo info) {
        super(info);
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            proto = com.kuaishou.im.proto.ImMessage.Share.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Ignores the content copied from MessageInfo: returns the proto's text, or an empty string
     * until parsePayload succeeds.
     */
    @Override
    public final String getContent() {
        return proto != null ? proto.text : "";
    }
}
