/*
 * Push message payload read by Gson, adding badge, bar-only, image and validity fields to
 * PushMessageData, with a check for whether the message has outlived its validity window.
 */
package com.velbeno.gifshow.push;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.retrofit.gson.BooleanTypeAdapter;

import java.io.Serializable;

public class KwaiPushMsgData extends PushMessageData implements Serializable {

  private static final long serialVersionUID = 365238682107376701L;

  /**
   * BooleanTypeAdapter converts the JSON value for these two flags, and both start as false when
   * the key is absent.
   */
  @SerializedName("showBadge")
  @JsonAdapter(BooleanTypeAdapter.class)
  public boolean mShowBadge = false;

  @SerializedName("onlyInBar")
  @JsonAdapter(BooleanTypeAdapter.class)
  public boolean mShowOnlyInBar = false;

  @SerializedName("enlarged_image")
  public String mBigPicUrl;

  @SerializedName("icon")
  public String mRightSideIcon;

  /**
   * Send time and validity length, both in milliseconds; zero or less in either one turns expiry
   * off.
   */
  @SerializedName("timestamp")
  public long mSendTimStamp;

  @SerializedName("validTime")
  public long mValidTimeMilliSecond;

  @Override
  public String toString() {
    return "KwaiPushMsgData{" + "mShowBadge=" + this.mShowBadge + ", mShowOnlyInBar=" + this.mShowOnlyInBar + ", mBigPicUrl='" + this.mBigPicUrl + '\'' + ", mRightSideIcon='" + this.mRightSideIcon + '\'' + ", mSendTimStamp=" + this.mSendTimStamp + ", mValidTimeMilliSecond=" + this.mValidTimeMilliSecond + ", mPushId='" + this.mPushId + '\'' + ", mPayloadToPushChannel=" + this.mPayloadToPushChannel + ", mId='" + this.mId + '\'' + ", mUri='" + this.mUri + '\'' + ", mTitle='" + this.mTitle + '\'' + ", mBody='" + this.mBody + '\'' + ", mSound='" + this.mSound + '\'' + ", mServerKey='" + this.mServerKey + '\'' + ", mPushInfo='" + this.mPushInfo + '\'' + ", mBadgeCount=" + this.mBadgeCount + '}';
  }

  /**
   * Expired only when both fields are positive and now is past send time plus validity: sent at
   * 1000 with 500 valid, it expires once the clock passes 1500.
   */
  public boolean isPushMsgExpired() {
    if (mValidTimeMilliSecond<=0 || this.mSendTimStamp <= 0) {
      return false;
    }

    long nowAt = System.currentTimeMillis();
    long validTill = this.mSendTimStamp + this.mValidTimeMilliSecond;
    if (nowAt > validTill) {
      return true;
    }
    return false;
  }
}
