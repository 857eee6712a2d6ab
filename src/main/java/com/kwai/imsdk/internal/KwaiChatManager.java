/*
 * Tracks the messages of one conversation, identified by target and targetType, in a
 * MessageSeqCache. Local reads from MessageSDKClient either feed that cache (loadMessages,
 * cacheMessages) or are only converted and returned (getLocalMessagesDesc/Asc). As a
 * ConversationListener it filters each incoming change batch down to its own conversation, applies
 * inserts, updates or deletes to the cache, and forwards the filtered batch to its own listener.
 * getLatestTime reads the highest sequence the cache holds, and that value gates which change
 * batches are applied.
 */
package com.kwai.imsdk.internal;

import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.imsdk.ConversationListener;
import com.kwai.imsdk.internal.util.CollectionUtil;
import com.kwai.imsdk.internal.util.MessageUtils;
import com.kwai.imsdk.message.BaseMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class KwaiChatManager implements ConversationListener {
    /**
     * Shared immutable results; the Boolean is false when the local range could not be used.
     */
    public static final Pair<Boolean, List<BaseMessage>> EMPTY_RESULT = new Pair(false, Collections.emptyList());
    public static final Pair<Boolean, List<BaseMessage>> SUCCESS_EMPTY_RESULT = new Pair(true, Collections.emptyList());
    private final Object syncLock = new Object();
    private final Object stateLock = new Object();
    public volatile boolean isRunning;
    public volatile boolean isSyncing = false;
    public volatile boolean isLoading = false;
    private String userId;
    final MessageConverter converter = new DefaultMessageConverter();
    public long lastTime = -1L;
    private long lastNotifyTime = -1L;
    public String target;
    public int targetType;
    public final MessageSeqCache messageCache = new MessageSeqCache();

    public KwaiChatManager(String userId, int targetType, String target) {
        this.target = target;
        this.userId = userId;
        this.targetType = targetType;
    }

    /**
     * Never returns null: a missing cache or pending list yields an empty list.
     */
    public final List<BaseMessage> getMessages() {
        return this.messageCache != null ? (this.messageCache.pendingMessages == null ? Collections.emptyList() : this.messageCache.pendingMessages) : Collections.emptyList();
    }

    /**
     * Returns the larger of the first range's max seq and the first deduped message's seq, or -1
     * when both are empty; e.g. 120 and 118 give 120.
     */
    public long getLatestTime() {
        MessageSeqCache cache = this.messageCache;
        long dedupedSeq = -1L;
        MessageSeqCache.SeqRangeSet rangeSet = cache.seqRanges;
        long rangeSeq = rangeSet.ranges != null && !rangeSet.ranges.isEmpty() ? rangeSet.ranges.get(0).getMaxSeq() : -1L;
        if(cache.dedupedMessages != null && !cache.dedupedMessages.isEmpty()) {
            dedupedSeq = cache.dedupedMessages.get(0).getMsgSeq();
        }

        return Math.max(rangeSeq, dedupedSeq);
    }

    /**
     * Keeps the cache's hasMore flag equal to the syncing flag.
     */
    public final void setSyncing(boolean syncing) {
        this.isSyncing = syncing;
        messageCache.hasMore = isSyncing ;

    }

    /**
     * Succeeds only when the ascending local read is gap-free and starts at or below seq. For
     * example, seq 10 with seqs 10, 11, 13 fails on the gap of 2, and seqs 12, 13 fail because 12
     * > 10. Only a success inserts into the cache.
     */
    public final Pair<Boolean, List<BaseMessage>> loadMessages(long seq, int count) {
        List<MessageEntity> list = MessageSDKClient.getLocalMessagesAsc(target, targetType, -1, seq, count);
        if(!CollectionUtil.isEmpty(list)) {
            long minSeq = list.get(0).getSeq();
            long lastSeq = -1L;
            for (MessageEntity entity : list) {
                minSeq = Math.min(minSeq, entity.getSeq());
                if (lastSeq != -1L) {
                    // A gap in the local sequence means the range is incomplete
                    if (entity.getSeq() - lastSeq > 1L) {
                        return EMPTY_RESULT;
                    }
                }
                lastSeq = entity.getSeq();
            }

            if (minSeq > seq)
                return EMPTY_RESULT;

            List<BaseMessage> messages = MessageUtils.convertMessages(list);
            messageCache.insertMessages(messages);
            return new Pair(true, messages);
        }else{
                return EMPTY_RESULT;
        }
    }

    /**
     * Null input gives an empty list; otherwise every converted message is also inserted into the
     * cache.
     */
    public final List<BaseMessage> cacheMessages(List<MessageEntity> entities) {
        if (entities == null) {
            return Collections.emptyList();
        } else {
            List<BaseMessage> messages = MessageUtils.convertMessages(entities);
            messageCache.insertMessages(messages);
            return messages;
        }
    }

    /**
     * Converts with this manager's converter and leaves the cache untouched; owner is passed
     * straight to the query.
     */
    public final List<BaseMessage> getLocalMessagesDesc(long seq, int count,int owner) {
        List<MessageEntity> entities = MessageSDKClient.getLocalMessagesDesc(target, targetType,owner, seq, count);
        List<BaseMessage> result = new ArrayList();
        if(entities != null && entities.size() > 0) {
            Iterator iterator = entities.iterator();

            while(iterator.hasNext()) {
                MessageEntity entity = (MessageEntity)iterator.next();
                result.add(this.converter.convert(entity));
            }
        }

        return result;
    }

    public final List<BaseMessage> getLocalMessagesAsc(long seq, int count,int owner) {
        List<MessageEntity> entities = MessageSDKClient.getLocalMessagesAsc(target, targetType,owner, seq, count);
        List<BaseMessage> result = new ArrayList();
        if(entities != null && entities.size() > 0) {
            Iterator iterator = entities.iterator();

            while(iterator.hasNext()) {
                MessageEntity entity = (MessageEntity)iterator.next();
                result.add(this.converter.convert(entity));
            }
        }

        return result;
    }

    @Override
    public final void onConversationsChanged(int type, List<BaseMessage> messages) {
        if(messages != null && !messages.isEmpty()) {
            long maxSeq = -1L;
            List<BaseMessage> validMessages = new ArrayList();
            Iterator<BaseMessage> messageIterator = messages.iterator();

            while(messageIterator.hasNext()) {
                BaseMessage message = messageIterator.next();
                // status holds the message's target type (BaseMessage copies it from
                // getTargetType), so only messages of this exact conversation survive; an empty
                // match still flows on with maxSeq -1.
                if(this.targetType == message.getStatus() && this.target.equals(message.getConversationId())) {
                    validMessages.add(message);
                    maxSeq = Math.max(maxSeq, message.getMsgSeq());
                }
            }


            Iterator validIterator = validMessages.iterator();

            while(validIterator.hasNext()) {
                BaseMessage msg = (BaseMessage)validIterator.next();
                MyLog.error("messagelist : onKwaiMessageChanged " + type + " : " + msg.getMsgSeq());
            }


            // The batch is gated only when the cache has messages, its latest seq is non-negative,
            // and lastNotifyTime is positive and above that latest seq. For example, with latest
            // 50 and lastNotifyTime 60, a batch max of 70 raises lastNotifyTime to 70 and the
            // batch is dropped, while a batch max of 40 is applied.
            boolean resetNotify = true;
            if(!this.getMessages().isEmpty() && this.getLatestTime() >= 0L) {
                if(this.lastNotifyTime > 0L && this.getLatestTime() < this.lastNotifyTime) {
                    resetNotify = false;
                }
            }

            if(resetNotify) {
                this.lastNotifyTime = -1L;
            } else {
                this.lastNotifyTime = Math.max(this.lastNotifyTime, maxSeq);
                if(maxSeq > this.getLatestTime()) {
                    return;
                }
            }

            // Type 1 inserts, 2 updates existing entries and 3 deletes; any other type returns
            // before the listener is told.
            if(type == 1) {
                this.messageCache.insertMessages(validMessages);
            } else if(type == 2) {
                this.messageCache.updateExistingMessages(validMessages);
            } else {
                if(type != 3) {
                    return;
                }

                this.messageCache.deleteMessages(validMessages);
            }

            if(listener != null) {
                listener.onConversationsChanged(type,validMessages);
            }

        }
    }

    /**
     * Throwable carrying an error code and message as public fields.
     */
    private static class SendMsgThrowable extends Throwable {
        public final int mErrorCode;
        public final String mErrorMessage;

        SendMsgThrowable(int errorCode, String errorMessage) {
            this.mErrorCode = errorCode;
            this.mErrorMessage = errorMessage;
        }
    }

    private ConversationListener listener;
}
