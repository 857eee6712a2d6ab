package com.kuaishou.common.encryption.model;

/**
 * Binds the user's Alipay account for withdrawal. Sent to the pay server as JSON
 * (see {@link #toJson}).
 */
public class AlipayBindParam extends EncryptParam {
  public String openId;
  public long seqId;
  public long clientTimestamp;
  public long visitorId;
  public String authCode;
  public String userId;

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setAuthCode(String authCode) {
    this.authCode = authCode;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public final AlipayBindParam param = new AlipayBindParam();

    public AlipayBindParam build() {
      return param;
    }
  }
}
