/*
 * A Callable that, when run, sends a read acknowledgement for one conversation through the static
 * message SDK client.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;

import java.util.concurrent.Callable;

public final class ClearUnreadCallable implements  Callable{

    final KwaiIMManager manager;

    final ConversationInfo conversation;

    public ClearUnreadCallable(KwaiIMManager manager, ConversationInfo conversation) {
        this.manager = manager;
        this.conversation = conversation;
    }

    /**
     * Only sends a read acknowledgement, and returns true whenever sendReadAck returns normally.
     */
    @Override
    public final Object call() {
        // The conversation's id and type are passed on as they are.
        MessageSDKClient.sendReadAck(conversation.getConversationId(), conversation.getConversationType());
        return Boolean.valueOf(true);
    }

}
