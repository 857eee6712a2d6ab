/*
 * Holds one sync entry: public type, label, flags, timestamp, role and member fields, plus a
 * processing flag and a retry counter that are read and written through accessors.
 */
package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.db.MessageEntity;

public final class SyncState {

  public int type;
  public int label;
  public int flags;
  public long timestamp;
  public int role;
  public MessageEntity member;
  // 是否正在进行同步处理
  protected boolean processing = false;
  // 当前已经失败次数
  protected int retryCount = 0;

  public boolean isProcessing() {
    return processing;
  }

  public void setProcessing(boolean processing) {
    this.processing = processing;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }
}
