package com.kwai.chat.sdk.client;

import com.kwai.chat.sdk.internal.db.MessageEntity;

import java.util.List;

/**
 * 消息监听listener
 */
public interface MessageListener {

    /**
     * 当有新消息时，回调该方法，参数为新消息列表
     */
    void onMessages(int status, List<MessageEntity> newMessages);
}
