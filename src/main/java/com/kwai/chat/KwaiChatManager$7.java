package com.kwai.chat;

import android.support.annotation.NonNull;

import com.kwai.chat.messagesdk.sdk.api.MessageSdk;

import io.reactivex.functions.Function;

/**
 * A null message yields false without calling the SDK. The delete uses the manager's targetId, not
 * the message's.
 */
public final class KwaiChatManager$7 implements Function {
    final KwaiChatManager manager;

    public KwaiChatManager$7(KwaiChatManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(@NonNull Object o) {
        ChatMessage message = (ChatMessage) o;
        return message == null?Boolean.valueOf(false):Boolean.valueOf(MessageSdk.deleteMessage(this.manager.targetId, message.getCategory(), message.getMessageId()));
    }
}
