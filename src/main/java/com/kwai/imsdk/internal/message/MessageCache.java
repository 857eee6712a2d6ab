package com.kwai.imsdk.internal.message;

import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.internal.db.SessionListCallback;
import com.kwai.chat.sdk.internal.common.StatusCodes;
import com.kwai.imsdk.ConversationInfo;
import com.kwai.imsdk.internal.MessageConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps conversations keyed by target and target type, plus a sorted copy that is rebuilt after
 * every session callback.
 */
public final class MessageCache implements SessionListCallback {

  private final ConcurrentHashMap<String, ConversationInfo> messageMap = new ConcurrentHashMap<>();
  private final List<ConversationInfo> sortedMessages = new ArrayList<>();
  /**
   * Orders by unread count, highest first, and then by message sequence, highest first.
   */
  private final Comparator<ConversationInfo> messageComparator = (o1, o2) -> {
    if (o1.getUnreadCount() != o2.getUnreadCount()) {
      return o2.getUnreadCount() - o1.getUnreadCount();
    } else {
      return o2.getMessageSeq() - o1.getMessageSeq() > 0 ? 1 : -1;
    }
  };
  public MessageConverter messageFilter;
  private final int maxSize;

  public MessageCache(int maxSize, MessageConverter messageFilter) {
    this.maxSize = maxSize;
    this.messageFilter = messageFilter;
  }

  @Override
  public final void onSessionsLoaded(int i, int total, List<Session> list) {
    // 2: 加入或更新会话
    if (i == 2) {
      for (Session session : list) {
        // The filter applies only to added sessions. Removals are applied regardless, so a
        // filtered-out key is simply absent.
        if (session != null && (messageFilter == null || messageFilter.filter(session))) {
          String key = StatusCodes.buildKey(session.getTarget(), session.getTargetType());
          ConversationInfo messageEntity = new ConversationInfo(session);
          messageMap.put(key, messageEntity);
        }
      }
    // 3: 删除会话
    } else if (i == 3) {
      for (Session session : list) {
        if (session != null) {
          String key = StatusCodes.buildKey(session.getTarget(), session.getTargetType());
          messageMap.remove(key);
        }
      }
    }
    // Sorting runs on a snapshot outside the lock. Only the swap into sortedMessages holds it, so
    // readers locking that list see the whole old order or the whole new one.
    List<ConversationInfo> sessions = new ArrayList<>(messageMap.values());
    Collections.sort(sessions, messageComparator);
    synchronized (sortedMessages) {
      sortedMessages.clear();
      sortedMessages.addAll(sessions);
    }
  }
}
