/*
 * Holds one rain id's grab token with its expiry time and checks whether that token may still be
 * reused.
 */
package com.velbeno.plugin.redpackrain.model;

import com.velbeno.utility.StringUtils;

import java.io.Serializable;

public class LiveRedPackRainCachedToken implements Serializable {

  private static final long serialVersionUID = -6500561878521200752L;

  public String mRainId;
  public String mGrabToken;
  public long mExpireTimeMs;

  public LiveRedPackRainCachedToken() {
  }

  public LiveRedPackRainCachedToken(String rainId, String token, long expireTimeMs) {
    mRainId = rainId;
    mGrabToken = token;
    mExpireTimeMs = expireTimeMs;
  }

  /**
   * True only when all three fields are set, the given id matches mRainId and nowMs is strictly
   * before the expiry; with mExpireTimeMs 1000, nowMs 999 passes but 1000 fails.
   */
  public boolean isNotExpired(String rainId, long nowMs) {
    return isValid() && !StringUtils.isEmpty((CharSequence) rainId) && rainId.equals(mRainId) &&
        nowMs < mExpireTimeMs;
  }

  private boolean isValid() {
    return !StringUtils.isEmpty((CharSequence) mRainId) && !StringUtils.isEmpty((CharSequence) mGrabToken)
        && mExpireTimeMs > 0;
  }

}
