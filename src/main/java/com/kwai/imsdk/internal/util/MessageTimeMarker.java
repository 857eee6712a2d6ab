/*
 * Walks a message list from its last element to its first and sets two flags on each message:
 * whether its time is shown and whether the read cursor sits on it. The last element always shows
 * its time. Each later message is judged by its gap to a neighbour or to the last shown time. This
 * pass sets the cursor on at most one message.
 */
package com.kwai.imsdk.internal.util;

import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

public final class MessageTimeMarker {

  // 标记消息是否显示时间，以及已读游标的位置
  public static void markTimeBoundaries(
          long prevMinutesMsgTime, List<BaseMessage> messageList,
          long readSeq, boolean hasReadSeq) {
    if (messageList == null || messageList.size() == 0) {
      return;
    }

    int length = messageList.size();
    BaseMessage msgBehind;
    BaseMessage msgCurrent = messageList.get(length - 1);

    msgCurrent.setShowTime(true);
    // 当前还没找到已读游标
    boolean hasInitReadCursor = true;
    // The last element takes the cursor when hasReadSeq is set and either readSeq is zero or
    // below, or its own seq is above readSeq.
    if (hasReadSeq && (readSeq <= 0 || msgCurrent.getMsgSeq() > readSeq)) {
      msgCurrent.setShowReadCursor(true);
      hasInitReadCursor = false;
    } else {
      msgCurrent.setShowReadCursor(false);
    }
    long curMinutesMsgSendTime = msgCurrent.getSendTime();
    long baseTime = msgCurrent.getSendTime();

    // 从倒数第二条开始处理
    for (int i = length - 2; i >= 0; i--) {
      msgBehind = msgCurrent;
      msgCurrent = messageList.get(i);
      // Newer messages are compared with the message handled just before them. For example, send
      // times 0 then 200000 give a gap over the limit, so the time shows.
      if (msgCurrent.getCreateTime() > prevMinutesMsgTime) {
        long delta = msgCurrent.getSendTime() - curMinutesMsgSendTime;
        if (delta > 180000) {// 3分钟
          msgCurrent.setShowTime(true);
          baseTime = msgCurrent.getSendTime();
        } else {
          msgCurrent.setShowTime(false);
        }
      } else {
        // Older messages are compared with baseTime, the last shown time. From a base of 0, a
        // message at 250000 stays hidden, while one at 310000 shows and becomes the new base.
        long delta = msgCurrent.getSendTime() - baseTime;
        if (delta > 300000) {// 5分钟
          msgCurrent.setShowTime(true);
          baseTime = msgCurrent.getSendTime();
        } else {
          msgCurrent.setShowTime(false);
        }
      }
      curMinutesMsgSendTime = msgCurrent.getSendTime();

      // With seqs 5, 6, 7 walked in that order and readSeq 6, seq 6 gets the cursor, because 6 <=
      // 6 and the next seq, 7, is above it.
      if (hasInitReadCursor && msgBehind.getMsgSeq() <= readSeq && msgCurrent.getMsgSeq() > readSeq) {
        hasInitReadCursor = false;
        msgBehind.setShowReadCursor(true);
      } else {
        msgBehind.setShowReadCursor(false);
      }
    }
  }

}
