/*
 * Process-wide entry point that delegates to the shared ImCore. It keeps the conversation listener
 * list, sends and deletes messages on the IO scheduler with results on the main thread, and reads
 * the loaded messages of a conversation. Every operation is static; the singleton only carries
 * process and user fields and is passed to result consumers.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.internal.DeleteMessageCallable;
import com.kwai.imsdk.internal.ImCore;
import com.kwai.imsdk.internal.SdkErrorConsumer;
import com.kwai.imsdk.internal.SendMessageCallable;
import com.kwai.imsdk.internal.SendResultConsumer;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

public final class KwaiIMManager {

    private static KwaiIMManager instance = new KwaiIMManager();
    public boolean mainProcess;
    public boolean serviceProcess;

    public String userId;


    private KwaiIMManager() {
    }

    public static KwaiIMManager getInstance() {
        return instance;
    }

    /**
     * Adds a listener only if it is not already present, so registering it twice still leaves one
     * entry.
     */
    public static void addListener(ConversationListener listener) {
        ImCore core = ImCore.getInstance();
        if (!core.listeners.contains(listener)) {
            core.listeners.add(listener);
        }

    }

    public static void removeListener(ConversationListener listener) {
        ImCore core = ImCore.getInstance();
        core.listeners.remove(listener);
    }

    public static void sendMessage(BaseMessage message, BooleanCallback callback) {
        ImCore core = ImCore.getInstance();
        // The send runs on the IO scheduler, and SendResultConsumer or SdkErrorConsumer then runs
        // on the main thread.
        io.reactivex.Observable.fromCallable(new SendMessageCallable(core, message)).subscribeOn(ThreadSchedulers.IO_THREAD).observeOn(ThreadSchedulers.MAIN_THREAD).subscribe(new SendResultConsumer(core, callback), new SdkErrorConsumer(callback));
    }

    /**
     * The delete runs on the IO scheduler against the current chat manager's conversation. The
     * result or error is delivered to the callback on the main thread.
     */
    public static void removeMessage(BaseMessage message, BooleanCallback callback) {
        ImCore core = ImCore.getInstance();
        io.reactivex.Observable.fromCallable(new DeleteMessageCallable(core, message)).subscribeOn(ThreadSchedulers.IO_THREAD).observeOn(ThreadSchedulers.MAIN_THREAD).subscribe(new BooleanResultConsumer(instance, callback), new SdkErrorConsumer(callback));
    }

    public static List<BaseMessage> getLoadedMessages(ConversationInfo conversation) {
        ImCore core = ImCore.getInstance();
        // Repoints the shared core.chatManager at this conversation, which changes the
        // conversation that other ImCore callers read as well.
        core.updateChatManager(conversation.getConversationType(), conversation.getConversationId());
        return core.chatManager.getMessages();
    }

    public static void setLogEnabled(boolean enable) {
        // The flag is passed to the SDK client's app-foreground setting.
        MessageSDKClient.setAppForeground(enable);
    }
}
