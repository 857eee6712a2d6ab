/*
 * Holds one request that adds coins to an existing red packet, filled only through Builder and
 * serialized by the inherited toJson; its fields are those of CreateRedPackParam plus redPackId.
 */
package com.kuaishou.common.encryption.model;

/**
 * Coins added to a red packet already sent in a live stream. Sent to the pay server as JSON (see {@link #toJson}).
 */
public class AppendRedPackParam extends EncryptParam {
  public long userId;
  public long timestamp;
  public long clientTimestamp;
  public long amount;
  public String liveStreamId;
  /**
   * Left null unless setRedPackId is called, and Gson then omits it from the JSON while every long
   * field still appears, unset ones as 0.
   */
  public String redPackId;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public final AppendRedPackParam param = new AppendRedPackParam();

    public Builder setUserId(long userId) {
      param.userId = userId;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      param.timestamp = timestamp;
      return this;
    }

    public Builder setClientTimestamp(long clientTimestamp) {
      param.clientTimestamp = clientTimestamp;
      return this;
    }

    public Builder setAmount(long amount) {
      param.amount = amount;
      return this;
    }

    public Builder setLiveStreamId(String liveStreamId) {
      param.liveStreamId = liveStreamId;
      return this;
    }

    public Builder setRedPackId(String redPackId) {
      param.redPackId = redPackId;
      return this;
    }

    public AppendRedPackParam build() {
      return param;
    }
  }
}
