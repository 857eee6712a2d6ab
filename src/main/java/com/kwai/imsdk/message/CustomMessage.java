/*
 * Share message subtype adding no behaviour of its own.
 */
package com.kwai.imsdk.message;

import com.kwai.chat.sdk.internal.db.MessageInfo;

public final class CustomMessage extends ShareMessage {
    public CustomMessage(MessageInfo info) {
        super(info);
    }
}
