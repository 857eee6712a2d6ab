/*
 * Holds one prepay request and turns it into JSON through the inherited toJson. Builder setters
 * write into a single instance and return the builder; ksCouponId has no builder setter, so it is
 * set on the built object. Gson writes every long and int field, unset ones as 0, and leaves out
 * ksCouponId while it is null.
 */
package com.kuaishou.common.encryption.model;

/**
 * An Alipay recharge order the pay server is asked to prepay. Sent to the pay server as JSON
 * (see {@link #toJson}).
 */
public class AlipayPrepayParam extends EncryptParam {
  public long userId;
  public long clientTimestamp;
  public long productId;
  public long amount;
  public int provider;
  public long timestamp;
  public String ksCouponId;

  public void setKsCouponId(String ksCouponId) {
    this.ksCouponId = ksCouponId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * build returns this same object, not a copy, so setters called afterwards change a param
     * already handed out.
     */
    public final AlipayPrepayParam param = new AlipayPrepayParam();

    public Builder setUserId(long userId) {
      param.userId = userId;
      return this;
    }

    public Builder setClientTimestamp(long clientTimestamp) {
      param.clientTimestamp = clientTimestamp;
      return this;
    }

    public Builder setProductId(long productId) {
      param.productId = productId;
      return this;
    }

    public Builder setAmount(long amount) {
      param.amount = amount;
      return this;
    }

    public Builder setProvider(int provider) {
      param.provider = provider;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      param.timestamp = timestamp;
      return this;
    }

    public AlipayPrepayParam build() {
      return param;
    }
  }
}
