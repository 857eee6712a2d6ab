/*
 * Holds one photo reward order for the inherited toJson, filled only through Builder, whose
 * setters each write one field and return the builder. Every field is a primitive, so Gson writes
 * all eleven of them and fields of the form not in use appear as 0.
 */
package com.kuaishou.common.encryption.model;

/**
 * A photo reward order: the Alipay form (amount, video, gift count) or the WeChat form (photo, author, coins). Sent to the pay server as JSON
 * (see {@link #toJson}).
 */
public class RewardParam extends EncryptParam {
  public long userId;
  public long timestamp;
  public long clientTimestamp;
  public long seqId;
  /**
   * amount, videoId and giftCount make up the Alipay form; setting them leaves photoId, authorId
   * and ksCoin untouched.
   */
  public long amount;
  public long videoId;
  public long giftCount;
  public long photoId;
  public long authorId;
  public long ksCoin;
  public int provider;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * build returns this instance itself, so reusing the builder changes rewards already built.
     */
    public final RewardParam param = new RewardParam();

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

    public Builder setSeqId(long seqId) {
      param.seqId = seqId;
      return this;
    }

    public Builder setAmount(long amount) {
      param.amount = amount;
      return this;
    }

    public Builder setVideoId(long videoId) {
      param.videoId = videoId;
      return this;
    }

    public Builder setGiftCount(long giftCount) {
      param.giftCount = giftCount;
      return this;
    }

    public Builder setPhotoId(long photoId) {
      param.photoId = photoId;
      return this;
    }

    public Builder setAuthorId(long authorId) {
      param.authorId = authorId;
      return this;
    }

    public Builder setKsCoin(long ksCoin) {
      param.ksCoin = ksCoin;
      return this;
    }

    public Builder setProvider(int provider) {
      param.provider = provider;
      return this;
    }

    public RewardParam build() {
      return param;
    }
  }
}
