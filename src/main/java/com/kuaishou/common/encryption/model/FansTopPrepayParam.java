/*
 * Holds one photo promotion order for the inherited toJson; all seventeen fields are filled
 * through Builder, whose setters each write one field and return the builder. No setter checks a
 * value or another field, so the caller chooses which form's fields to fill. Fields of the other
 * form keep 0 and still appear in the JSON, because Gson writes primitive fields whatever their
 * value; only photoId and trackingData are dropped while null.
 */
package com.kuaishou.common.encryption.model;

/**
 * A photo promotion order: the Alipay form (amounts) or the WeChat form (coins and fen parts). Sent to the pay server as JSON
 * (see {@link #toJson}).
 */
public class FansTopPrepayParam extends EncryptParam {
  public String photoId;
  public String trackingData;
  public long userId;
  public long timestamp;
  public long clientTimestamp;
  public long seqId;
  /**
   * Amount fields of the Alipay form; each has its own setter and none is derived from the others,
   * so any sum between them must be computed by the caller.
   */
  public long totalAmount;
  public long shareAmount;
  public long platformAmount;
  public long userAmount;
  public long payAmount;
  /**
   * Coin and fen fields of the WeChat form; totalFen is stored as given, not added up from
   * mainFen, extraFen and serviceFen.
   */
  public long ksCoin;
  public long mainFen;
  public long extraFen;
  public long serviceFen;
  public long totalFen;
  public int provider;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * One object per builder; build returns it itself, so a later setter call still changes the
     * order already built.
     */
    public final FansTopPrepayParam param = new FansTopPrepayParam();

    public Builder setPhotoId(String photoId) {
      param.photoId = photoId;
      return this;
    }

    public Builder setTrackingData(String trackingData) {
      param.trackingData = trackingData;
      return this;
    }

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

    public Builder setTotalAmount(long totalAmount) {
      param.totalAmount = totalAmount;
      return this;
    }

    public Builder setShareAmount(long shareAmount) {
      param.shareAmount = shareAmount;
      return this;
    }

    public Builder setPlatformAmount(long platformAmount) {
      param.platformAmount = platformAmount;
      return this;
    }

    public Builder setUserAmount(long userAmount) {
      param.userAmount = userAmount;
      return this;
    }

    public Builder setPayAmount(long payAmount) {
      param.payAmount = payAmount;
      return this;
    }

    public Builder setKsCoin(long ksCoin) {
      param.ksCoin = ksCoin;
      return this;
    }

    public Builder setMainFen(long mainFen) {
      param.mainFen = mainFen;
      return this;
    }

    public Builder setExtraFen(long extraFen) {
      param.extraFen = extraFen;
      return this;
    }

    public Builder setServiceFen(long serviceFen) {
      param.serviceFen = serviceFen;
      return this;
    }

    public Builder setTotalFen(long totalFen) {
      param.totalFen = totalFen;
      return this;
    }

    public Builder setProvider(int provider) {
      param.provider = provider;
      return this;
    }

    public FansTopPrepayParam build() {
      return param;
    }
  }
}
