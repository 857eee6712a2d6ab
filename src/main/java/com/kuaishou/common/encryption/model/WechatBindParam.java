package com.kuaishou.common.encryption.model;

/**
 * Binds the user's WeChat account for withdrawal. Sent to the pay server as JSON
 * (see {@link #toJson}).
 */
public class WechatBindParam extends EncryptParam {
  public String openId;
  public long clientTimestamp;
  public long seqId;
  public long visitorId;
  public String accessToken;
  public String refreshToken;

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public final WechatBindParam param = new WechatBindParam();

    public WechatBindParam build() {
      return param;
    }
  }
}
