package com.kwai.chat.sdk.internal.data;

import java.util.List;

/**
 * No constructor; both fields stay null until the caller assigns them.
 */
public final class GroupWithMembers {

  public GroupInfo group;
  public List<GroupMemberInfo> members;
}
