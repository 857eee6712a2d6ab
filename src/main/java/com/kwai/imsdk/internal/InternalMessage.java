/*
 * Abstract BaseMessage subclass whose constructor hands the MessageInfo straight to BaseMessage.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.db.MessageInfo;

public abstract class InternalMessage
        extends com.kwai.imsdk.message.BaseMessage {
  public InternalMessage(MessageInfo data) {
    super(data);
  }
}
