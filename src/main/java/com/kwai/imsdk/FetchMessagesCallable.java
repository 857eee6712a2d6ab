/*
 * Loads one page of messages for a conversation around an anchor message and returns a Pair of a
 * Boolean flag and a message list. It first points the shared ImCore chat manager at the
 * conversation and then branches on seq. When seq is -1 it draws on the chat manager's gap fetch,
 * local database reads and server fetches, guarded by the isRunning, isLoading and isSyncing
 * flags. Any other seq reads only local messages. On the -1 path it also sets the chat manager's
 * lastTime and cache end seq while lastTime is still negative.
 */
package com.kwai.imsdk;

import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.data.MemberList;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.imsdk.internal.ImCore;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.util.CollectionUtil;
import com.kwai.imsdk.internal.util.MessageUtils;
import com.kwai.imsdk.message.BaseMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FetchMessagesCallable implements Callable {

    final KwaiIMManager manager;

    final ConversationInfo conversation;

    /**
     * The page is counted from this message. Null means start from the top when paging older, or
     * from the chat manager's lastTime when paging newer.
     */
    final BaseMessage anchor;

    final int count;

    /**
     * True pages towards smaller sequence numbers, false towards larger ones.
     */
    final boolean older;

    /**
     * -1 selects the cache and sync path; any other value is passed as the last argument of the
     * chat manager's local queries.
     */
    final int seq;

    public FetchMessagesCallable(KwaiIMManager manager, ConversationInfo conversation, BaseMessage anchor, int count, boolean older, int seq) {
        this.manager = manager;
        this.conversation = conversation;
        this.anchor = anchor;
        this.count = count;
        this.older = older;
        this.seq = seq;
    }

    @Override
    public final Object call() {
        ImCore core = ImCore.getInstance();
        ConversationIdentity identity = this.conversation;
        BaseMessage anchor = this.anchor;
        int count = this.count;
        boolean older = this.older;
        int seq = this.seq;
        // Called before any read of core.chatManager, which every branch below uses.
        core.updateChatManager(identity.getConversationType(), identity.getConversationId());

        Pair result;
        if (seq == -1) {
            KwaiChatManager chatManager = core.chatManager;
            if (older) {
                long fromSeq;
                if (anchor != null) {
                    // Starts one below the anchor so the anchor is not returned again: anchor seq
                    // 50 gives 49.
                    fromSeq = anchor.getMsgSeq() - 1L;
                } else {
                    fromSeq = Long.MAX_VALUE;
                }

                // A fetch already in progress returns at once instead of running a second one in
                // parallel.
                if (chatManager.isRunning) {
                    result = KwaiChatManager.SUCCESS_EMPTY_RESULT;
                } else if (chatManager.isLoading && chatManager.isSyncing) {
                    result = KwaiChatManager.EMPTY_RESULT;
                } else {
                    // Marks the manager busy so overlapping calls take the early return above; it
                    // is cleared again before this branch ends.
                    chatManager.isRunning = true;
                    // A pending gap in the cache is filled first, by fetching exactly its min to
                    // max seq range from the server.
                    if (chatManager.messageCache.gapRange != null) {
                        SeqRange range = chatManager.messageCache.gapRange;
                        MemberList fetched = MessageSDKClient.fetchResponse(range.getMinSeq(), range.getMaxSeq(), 0, chatManager.target, chatManager.targetType);
                        // A non-negative totalCount clears the gap, and totalCount 1 also marks
                        // syncing.
                        if (fetched.totalCount >= 0) {
                            chatManager.messageCache.gapRange = null;
                            if (1 == fetched.totalCount) {
                                chatManager.setSyncing(true);
                            }
                        }

                        // Gap results are always flagged true, whatever totalCount was.
                        result = new Pair<>(true, chatManager.cacheMessages(fetched.members));
                    } else {
                        result = KwaiChatManager.EMPTY_RESULT;
                    }

                    // When the gap branch ran, its true flag skips this block.
                    if (!(Boolean) result.first) {
                        result = null;
                        if (!chatManager.isLoading) {
                            int limit;
                            // Local reads ask for at least 10 messages: count 3 reads 10, count 25
                            // reads 25.
                            if (count < 10) {
                                limit = 10;
                            } else {
                                limit = count;
                            }

                            List<MessageEntity> localMessages = MessageSDKClient.getLocalMessagesAscBySeq(chatManager.target, chatManager.targetType, fromSeq, limit);
                            if (localMessages != null && !localMessages.isEmpty()) {
                                // fromSeq is negative only for an anchor with seq 0 or below; then
                                // the cache start comes from the first local row's msg id.
                                if (fromSeq < 0L) {
                                    chatManager.messageCache.startSeq = localMessages.get(0).getMsgId();
                                }

                                // A short page, e.g. 7 rows for limit 10, means local history is
                                // exhausted, so later calls skip the local read.
                                if (localMessages.size() < limit) {
                                    chatManager.isLoading = true;
                                }

                                List messages = MessageUtils.convertMessages(localMessages);
                                chatManager.messageCache.insertMessages(messages);
                                chatManager.isRunning = false;
                                result = new Pair<>(true, messages);
                            } else {
                                // No local rows at all also marks local history as exhausted.
                                chatManager.isLoading = true;
                                result = KwaiChatManager.SUCCESS_EMPTY_RESULT;
                            }
                        }

                        // Falls back to the server when the local read was skipped (result still
                        // null) or returned an empty list.
                        if (result == null || result.second != null && ((List) result.second).size() == 0) {
                            // The server fetch uses -1 as the lower bound and the same minimum
                            // page size of 10.
                            MemberList fetched = MessageSDKClient.fetchResponse(-1L, fromSeq, count < 10 ? 10 : count, chatManager.target, chatManager.targetType);
                            // totalCount 1 both flags the result true and sets syncing.
                            result = new Pair<>(fetched.totalCount == 1, chatManager.cacheMessages(fetched.members));
                            chatManager.setSyncing(((Boolean) result.first).booleanValue());
                        }
                    }

                    // Reached on every path through the guarded branch, including the gap and
                    // server paths.
                    chatManager.isRunning = false;
                }
            } else {
                long fromSeq;
                if (anchor != null) {
                    // The newer direction starts one past the anchor: anchor seq 50 gives 51.
                    fromSeq = anchor.getMsgSeq() + 1L;
                } else {
                    // Without an anchor, paging starts at lastTime, which is initialised below on
                    // the first call.
                    fromSeq = chatManager.lastTime;
                }

                result = chatManager.loadMessages(fromSeq, count);
                // A false flag or an empty list falls back to a server fetch from the same point,
                // and that result is always flagged false.
                if (!(Boolean) result.first || CollectionUtil.isEmpty((Collection) result.second)) {
                    List serverMessages = MessageSDKClient.getMessagesFromServer(chatManager.target, chatManager.targetType, fromSeq);
                    result = new Pair<>(false, chatManager.cacheMessages(serverMessages));
                }

                chatManager.isRunning = false;
            }

            // A negative lastTime means it has not been set yet; it is set once so that later
            // newer-direction calls have a start point.
            if (chatManager.lastTime < 0L) {
                Session session;
                try {
                    session = MessageSDKClient.getMessage(chatManager.target, chatManager.targetType);
                } catch (Exception e) {
                    MyLog.error("getKwaiConversation", e.getMessage());
                    session = null;
                }

                // With unread messages the start is the read seq, so newer pages begin where
                // reading stopped; otherwise it is the latest time. A failed session lookup counts
                // as zero unread.
                chatManager.lastTime = (session != null ? session.getUnreadCount() : 0) <= 0 ? chatManager.getLatestTime() : MessageSDKClient.getReadSeq(chatManager.target, chatManager.targetType);
                chatManager.messageCache.endSeq = chatManager.lastTime;
            }
        } else {
            core.updateChatManager(identity.getConversationType(), identity.getConversationId());
            List messages;
            // This path reads only local messages and never touches the running, loading or
            // syncing flags.
            if (older) {
                messages = core.chatManager.getLocalMessagesDesc(anchor != null ? anchor.getMsgSeq() - 1L : Long.MAX_VALUE, count, seq);
            } else {
                messages = core.chatManager.getLocalMessagesAsc(anchor != null ? anchor.getMsgSeq() + 1L : -1L, count, seq);
                // Reversing puts the ascending newer page into descending order.
                Collections.reverse(messages);
            }

            // The flag is true only for a full page: count 20 with 20 messages gives true, with 12
            // gives false.
            result = new Pair<>(count <= messages.size(), messages);
        }

        return result;
    }

}
