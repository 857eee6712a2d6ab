package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.message.BaseMessage;

/**
 * Base of the messages that carry a structured payload beside the common fields (image,
 * location, file). It reads the stored row like any other message; each subclass decodes its own
 * payload.
 */
public abstract class ExtendedMessage extends BaseMessage {

    public ExtendedMessage(MessageInfo entity) {
        super(entity);
    }
}
