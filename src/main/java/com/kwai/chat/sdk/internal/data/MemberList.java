package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.db.MessageEntity;

import java.util.List;

public final class MemberList {

  /**
   * 成员列表
   */
  public final List<MessageEntity> members;
  /**
   * 总人数
   */
  public final int totalCount;

  /**
   * The list is stored as passed, not copied; totalCount is kept separately from its size.
   */
  public MemberList(int totalCount, List<MessageEntity> entities) {
    members = entities;
    this.totalCount = totalCount;
  }
}
