/*
 * Contract for turning a stored MessageEntity into a BaseMessage and for accepting or rejecting a
 * Session.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.imsdk.message.BaseMessage;

public interface MessageConverter {
    BaseMessage convert(MessageEntity entity);

    boolean filter(Session session);
}
