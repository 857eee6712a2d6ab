package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.db.GroupEntity;

public final class CodedGroup {
  public int count;
  public GroupEntity group;

  /**
   * Stores count and group as given; group is not checked for null.
   */
  public CodedGroup(int count, GroupEntity group) {
    this.count = count;
    this.group = group;
  }
}
