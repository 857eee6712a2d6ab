/*
 * Runnable that resets the shared ImCore session state and detaches the SDK client listeners. It
 * then logs off and empties the chat list cache, undoing what InitTask sets up.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.internal.ChatListDispatcher;
import com.kwai.imsdk.internal.ImCore;

public final class ClearTask implements Runnable {

    final KwaiIMManager manager;

    public ClearTask(KwaiIMManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ImCore core = ImCore.getInstance();
        core.appId = "";
        core.userName = "";
        core.statusCallback = null;
        ImCore.setTestEnv(core.context, core.isReady());
        core.chatManager = null;
        MessageSDKClient.removeDataListener(ChatListDispatcher.getInstance());
        MessageSDKClient.clearListeners();
        MessageSDKClient.clearMessageListener();
        MessageSDKClient.resetCallbacks();
        MessageSDKClient.logoff();
        // Emptied after logoff, so the key 0 entry that InitTask adds is gone until init runs
        // again.
        ChatListDispatcher.getInstance().listCache.clear();
    }

}
