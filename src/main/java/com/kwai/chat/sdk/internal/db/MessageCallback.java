package com.kwai.chat.sdk.internal.db;

import com.kuaishou.im.proto.message.MessageRequest;
import com.kuaishou.im.proto.message.MessageResponse;

/**
 * Called with a request together with its response.
 */
public interface MessageCallback {
    void onMessageResult(MessageRequest request, MessageResponse response);
}
