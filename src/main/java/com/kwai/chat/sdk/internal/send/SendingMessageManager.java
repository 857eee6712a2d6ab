package com.kwai.chat.sdk.internal.send;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Client seqs of the messages on their way to the server; a message listed here shows as sending.
 */
public final class SendingMessageManager {
    private static final SendingMessageManager INSTANCE = new SendingMessageManager();

    private final Set<Long> mSending = ConcurrentHashMap.newKeySet();

    private SendingMessageManager() {
    }

    public static SendingMessageManager getInstance() {
        return INSTANCE;
    }

    public boolean isSending(long clientSeq) {
        return mSending.contains(clientSeq);
    }
}
