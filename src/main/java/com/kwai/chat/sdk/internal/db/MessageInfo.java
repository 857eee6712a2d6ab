/*
 * A read-only view of one message's fields. It is shared by MessageEntity, which covers full rows,
 * and Session.LastMessage, which stores only part of the fields and returns constants for the
 * rest.
 */
package com.kwai.chat.sdk.internal.db;

import com.kwai.chat.sdk.internal.data.SeqRange;

public interface MessageInfo {
   long getMsgId();

    String getSender();

    long getSeq();

    long getClientSeq();

    int getMsgType();

    int getReadStatus();

    int getOutboundStatus();

    String getText();

    String getUnknownTip();

    byte[] getContent();

    long getSendTime();

    long getLocalSortSeq();

    int getTargetType();

    String getTarget();

    int getImpactUnread();

    int getPriority();

    int getCategoryId();

    int getAccountType();

    SeqRange getPlaceHolder();
}
