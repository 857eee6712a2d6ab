/*
 * Default MessageConverter used by ImCore: turns stored entities into typed messages through
 * MessageFactory.createMessage and admits only some sessions.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.imsdk.message.BaseMessage;

public final class DefaultMessageConverter
        implements MessageConverter {
  @Override
  public final BaseMessage convert(MessageEntity entity) {
    return MessageFactory.createMessage(entity);
  }

  @Override
  public final boolean filter(Session session) {
    // A null session is rejected without being dereferenced; otherwise only target types 0 and 4
    // pass.
    return session != null && (session.getTargetType() == 0 || session.getTargetType() == 4);
  }
}
