/*
 * Runnable that starts an IM session. It stores the credentials and progress callback on the
 * shared ImCore and seeds the chat list cache under key 0. It then logs the SDK client in,
 * attaches the dispatcher and core listeners, and requests a resource version check. ClearTask
 * removes these listeners and empties the same cache.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.internal.ChatListDispatcher;
import com.kwai.imsdk.internal.ErrorListener;
import com.kwai.imsdk.internal.ImCore;
import com.kwai.imsdk.internal.ResourceConfigCallback;
import com.kwai.imsdk.internal.SendAvailableListener;
import com.kwai.imsdk.internal.message.MessageCache;
import com.kwai.imsdk.internal.util.ResourceChecker;

public final class InitTask implements Runnable {

    final KwaiIMManager manager;

    final String appId;

    final String userName;

    final String sessionToken;

    final String appName;

    final ProgressCallback statusCallback;

    public InitTask(KwaiIMManager manager, String appId, String userName, String sessionToken, String appName, ProgressCallback statusCallback) {
        this.manager = manager;
        this.appId = appId;
        this.userName = userName;
        this.sessionToken = sessionToken;
        this.appName = appName;
        this.statusCallback = statusCallback;
    }

    @Override
    public final void run() {
        ImCore core = ImCore.getInstance();
        String appId = this.appId;
        String userName = this.userName;
        String sessionToken = this.sessionToken;
        String appName = this.appName;
        ProgressCallback statusCallback = this.statusCallback;

        // appId must be stored before login below, because login reads it back from the core
        // rather than from the local variable.
        core.appId = appId;
        core.sessionToken = sessionToken;
        core.statusCallback = statusCallback;
        core.userName = userName;

        ChatListDispatcher dispatcher = ChatListDispatcher.getInstance();
        // A fresh cache using the dispatcher's converter replaces any earlier key 0 entry, so a
        // repeated init starts that list empty.
        MessageCache cache = new MessageCache(0, dispatcher.converter);
        dispatcher.listCache.put(0, cache);

        MessageSDKClient.login(core.appId, sessionToken, userName, appName);
        // Registering the dispatcher lets list data flow into the cache seeded above.
        MessageSDKClient.addDataListener(ChatListDispatcher.getInstance());
        MessageSDKClient.setStatusListener(core.dataListener);
        MessageSDKClient.setErrorListener(new ErrorListener(core));
        // Reads core.config.deviceId, so core.config must be set before this task runs or it throws
        // NullPointerException.
        ResourceChecker.checkResourceVersion(core.resourceConfig.version, "", appId, core.config.deviceId, new ResourceConfigCallback(core));
        // The message and foreground listeners are registered last, after the resource check has
        // been started.
        MessageSDKClient.setMessageListener(core.sendListener);
        MessageSDKClient.setForegroundListener(new SendAvailableListener(core));
    }

}
