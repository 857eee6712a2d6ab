/*
 * Keeps one MessageCache per count value reported by session-list loads and throttles follow-up
 * runs on the main thread. onSessionsLoaded creates the cache the first time it sees a count,
 * feeds it the sessions while enabled, then posts message 3 at once. Message 1 instead schedules
 * message 3 no sooner than nextRunTime, and each run of 3 pushes that time 1000 ms ahead.
 * setConverter keeps one converter shared by all caches.
 */
package com.kwai.imsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.internal.db.SessionListCallback;
import com.kwai.imsdk.internal.message.MessageCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatListDispatcher implements SessionListCallback {
    /**
     * Created at class load, so the constructor's listener registration happens exactly once.
     */
    private static final ChatListDispatcher instance = new ChatListDispatcher();
    public MessageConverter converter;
    private boolean enabled = true;
    private final List<Object> pendingItems = new ArrayList();
    public final ConcurrentHashMap<Integer, MessageCache> listCache = new ConcurrentHashMap();
    // 1000ms执行一次
    private long nextRunTime = 0L;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An already queued message 3 absorbs this request, so a burst of message 1
                    // collapses into one run.
                    if (!handler.hasMessages(3)) {
                        // If nextRunTime is 400 ms away the run is delayed 400 ms; if that time
                        // has passed, it runs now.
                        long delay = nextRunTime - System.currentTimeMillis();
                        if (delay <= 0L) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessageDelayed(3, delay);
                        }
                    }
                    break;
                case 3:
                    nextRunTime = System.currentTimeMillis() + 1000L;
                    // Pending items are walked without further handling
                    for (Object item : pendingItems) {
                    }
                    break;
                default:
            }
        }
    };


    public static ChatListDispatcher getInstance() {
        return instance;
    }

    private ChatListDispatcher() {
        MessageSDKClient.addDataListener(this);
    }

    /**
     * Also pushes the converter into every existing cache; caches created later get it through
     * their constructor.
     */
    public final void setConverter(MessageConverter converter) {
        this.converter = converter;
        Iterator iterator = this.listCache.values().iterator();

        while (iterator.hasNext()) {
            ((MessageCache) iterator.next()).messageFilter = converter;
        }

    }

    @Override
    public final void onSessionsLoaded(int type, int count, List<Session> sessions) {
        if (sessions != null) {
            MessageCache cache = listCache.get(count);
            if (cache == null) {
                cache = new MessageCache(count, converter);
                listCache.put(count, cache);
            }
            // With enabled false the cache is still created and the immediate run is still posted.
            if (enabled) {
                cache.onSessionsLoaded(type, count, sessions);
            }
            handler.sendEmptyMessage(3);
        }
    }

}
