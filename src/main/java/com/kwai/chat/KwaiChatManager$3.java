package com.kwai.chat;

import com.kwai.chat.messagesdk.sdk.api.MessageSdk;
import com.kwai.chat.messagesdk.sdk.internal.entity.MessageEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Resends a message. The stored record is deleted first and a new one is inserted, so the message
 * gets a fresh entity.
 */
public final class KwaiChatManager$3 implements ObservableOnSubscribe<Integer> {
    final KwaiChatManager manager;
    final ChatMessage message;

    public KwaiChatManager$3(KwaiChatManager manager, ChatMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        if(this.message == null) {
            emitter.onError(new KwaiChatManager.SendMsgThrowable(-109, "msg is null"));
        } else {
            MessageEntity coreData;
            if(this.message instanceof ChatImageMessage) {
                MessageSdk.deleteMessage(this.message.getTargetId(), this.message.getCategory(), this.message.getMessageId());
                if(((ChatImageMessage)this.message).getUri() != null && ((ChatImageMessage)this.message).getUri().startsWith("ks://")) {
                    coreData = this.manager.insertMessage(this.message, true);
                    if(coreData == null) {
                        emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                    } else {
                        KwaiChatManager.notifySendResult(coreData, emitter);
                    }
                } else {
                    // Any other Uri is uploaded again before the send.
                    coreData = this.manager.insertMessage(this.message, true);
                    if(coreData == null) {
                        emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                    } else {
                        this.manager.sendFileMessage((ChatImageMessage)this.message, coreData, emitter);
                    }
                }
            } else if(this.message instanceof ChatMessage) {
                MessageSdk.deleteMessage(this.message.getTargetId(), this.message.getCategory(), this.message.getMessageId());
                coreData = this.manager.insertMessage(this.message, true);
                if(coreData == null) {
                    emitter.onError(new KwaiChatManager.SendMsgThrowable(-110, "message is inserted Failedis"));
                } else {
                    KwaiChatManager.notifySendResult(coreData, emitter);
                }
            }

        }
    }
}
