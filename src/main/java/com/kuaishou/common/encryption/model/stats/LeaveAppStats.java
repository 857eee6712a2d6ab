package com.kuaishou.common.encryption.model.stats;

import com.kuaishou.common.encryption.model.EncryptParam;

/**
 * What one app session did before the user left (last page, how far lists were scrolled, time
 * used). Sent to the stats endpoint as JSON, encrypted with the log key.
 */
public class LeaveAppStats extends EncryptParam {
  public long seqId;
  public long visitorId;
  public long clientTimestamp;
  public long usageTime;
  public String lastPageUri;
  public Integer scrollOutItemCount;
  public Float scrollOutScreenCount;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public final LeaveAppStats stats = new LeaveAppStats();

    public LeaveAppStats build() {
      return stats;
    }
  }
}
