package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.message.BaseMessage;

import java.util.concurrent.Callable;

public final class DeleteMessageCallable implements Callable<Boolean> {
    final ImCore imCore;
    final BaseMessage message;

    public DeleteMessageCallable(ImCore imCore, BaseMessage baseMessage) {
        this.imCore = imCore;
        this.message = baseMessage;
    }

    /**
     * A null message yields false. Otherwise the current chatManager supplies the target, so it
     * must already be set.
     */
    @Override
    public final Boolean call() {
        KwaiChatManager lockManager = imCore.chatManager;
        final BaseMessage msg = message;
        return msg == null ? false
                : MessageSDKClient.resendMessage(lockManager.target,
                msg.getStatus(), msg.getSessionId());
    }
}
