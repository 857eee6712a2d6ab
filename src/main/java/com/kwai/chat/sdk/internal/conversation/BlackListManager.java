package com.kwai.chat.sdk.internal.conversation;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids the message client treats as blocked: a recall of a message whose client seq is listed
 * goes to the server instead of being applied locally only.
 */
public final class BlackListManager {
    private static final BlackListManager INSTANCE = new BlackListManager();

    public final Set<Long> blackList = ConcurrentHashMap.newKeySet();

    private BlackListManager() {
    }

    public static BlackListManager getInstance() {
        return INSTANCE;
    }

    public boolean isInBlackList(long id) {
        return blackList.contains(id);
    }
}
