/*
 * Text message that fixes msgType at 5 and decodes its payload as a Text protobuf.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.sdk.internal.db.MessageInfo;

public final class TextMessage extends BaseMessage {
    private com.kuaishou.im.proto.ImMessage.Text proto;

    public TextMessage(MessageInfo info) {
        super(info);
        // Set after super, so it replaces the type copied from MessageInfo.
        msgType = 5;
    }

    @Override
    public final void parsePayload(byte[] payload) {
        try {
            // A decode failure prints the stack trace and keeps proto unchanged.
            proto = com.kuaishou.im.proto.ImMessage.Text.parseFrom(payload);
        } catch (InvalidProtocolBufferNanoException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }
}
