/*
 * Callable whose result is the SDK client's all-unread count; no user data is read and the held
 * manager is not used.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;

import java.util.concurrent.Callable;

public final class GetCurrentUserCallable implements Callable {

    final KwaiIMManager manager;

    public GetCurrentUserCallable(KwaiIMManager manager) {
        this.manager = manager;
    }

    public final Object call() {
        return MessageSDKClient.getAllUnreadCount();
    }

}
