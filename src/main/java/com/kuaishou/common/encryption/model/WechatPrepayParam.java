/*
 * Holds one WeChat prepay order for the inherited toJson; Builder sets the numeric fields and
 * returns itself from each setter, while ksCouponId is set on the built object through
 * setKsCouponId. fen and ksCoin are stored as given, with no conversion between them.
 */
package com.kuaishou.common.encryption.model;

/**
 * A WeChat recharge order the pay server is asked to prepay. Sent to the pay server as JSON
 * (see {@link #toJson}).
 */
public class WechatPrepayParam extends EncryptParam {
  public long fen;
  public long ksCoin;
  public long userId;
  public long clientTimestamp;
  public int provider;
  public long seqId;
  /**
   * Null until setKsCouponId is called; Gson then leaves the key out of the JSON, while unset long
   * and int fields are written as 0.
   */
  public String ksCouponId;

  public void setKsCouponId(String ksCouponId) {
    this.ksCouponId = ksCouponId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public final WechatPrepayParam param = new WechatPrepayParam();

    public Builder setFen(long fen) {
      param.fen = fen;
      return this;
    }

    public Builder setKsCoin(long ksCoin) {
      param.ksCoin = ksCoin;
      return this;
    }

    public Builder setUserId(long userId) {
      param.userId = userId;
      return this;
    }

    public Builder setClientTimestamp(long clientTimestamp) {
      param.clientTimestamp = clientTimestamp;
      return this;
    }

    public Builder setProvider(int provider) {
      param.provider = provider;
      return this;
    }

    public Builder setSeqId(long seqId) {
      param.seqId = seqId;
      return this;
    }

    public WechatPrepayParam build() {
      return param;
    }
  }
}
