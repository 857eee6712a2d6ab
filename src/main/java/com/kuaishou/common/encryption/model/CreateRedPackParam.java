package com.kuaishou.common.encryption.model;

/**
 * A new red packet in a live stream: its coins and the stream. Sent to the pay server as JSON (see {@link #toJson}).
 */
public class CreateRedPackParam extends EncryptParam {
  public long userId;
  public long timestamp;
  public long clientTimestamp;
  public long amount;
  public String liveStreamId;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public final CreateRedPackParam param = new CreateRedPackParam();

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

    public CreateRedPackParam build() {
      return param;
    }
  }
}
