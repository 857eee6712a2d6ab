/*
 * Callable that fetches stored sessions for a set of targets through the SDK client and wraps each
 * one in a ConversationInfo. The result order follows the map's key iteration order. A null or
 * empty map gives an immutable empty list.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.db.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class GetConversationsCallable implements Callable {

    final KwaiIMManager manager;

    final Set targets;

    final int limit;

    public GetConversationsCallable(KwaiIMManager manager, Set targets, int limit) {
        this.manager = manager;
        this.targets = targets;
        this.limit = limit;
    }

    @Override
    public final Object call() throws MessageException {
        // limit is passed through unchanged, and any MessageException propagates to the caller of
        // call.
        Map sessions = MessageSDKClient.getMessages(targets, limit);
        List result;
        if (sessions != null && !sessions.isEmpty()) {
            result = new ArrayList();
            Iterator iterator = sessions.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                ConversationInfo info = new ConversationInfo((Session) sessions.get(key));
                result.add(info);
            }
        } else {
            // Unlike the list built above, this empty list cannot be added to.
            result = Collections.emptyList();
        }

        return result;
    }

}
