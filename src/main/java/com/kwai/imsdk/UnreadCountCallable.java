package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;

import java.util.concurrent.Callable;

/**
 * The unread count over all of the user's chats, as an Integer (0 while logged out).
 */
public final class UnreadCountCallable implements Callable {

    final KwaiIMManager manager;

    public UnreadCountCallable(KwaiIMManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call() {
        return Integer.valueOf(MessageSDKClient.getAllUnreadCount());
    }

}
