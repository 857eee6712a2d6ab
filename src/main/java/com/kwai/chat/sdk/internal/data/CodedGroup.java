/*
 * Pairs a count with a Session; both fields are public and can be reassigned.
 */
package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.db.Session;

public final class CodedGroup {
  public int count;
  public Session group;

  public CodedGroup(int count, Session group) {
    this.count = count;
    this.group = group;
  }
}
