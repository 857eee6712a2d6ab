/*
 * Holds what a third-party sign-in returns to the page: the platform name, open id, access token
 * and token secret, with result 1 by default and every other field set directly by the caller.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The tokens of a third-party sign-in.
 */
public class JsThirdPartyLoginResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  @SerializedName("platform")
  public String mPlatform;
  @SerializedName("openId")
  public String mOpenId;
  @SerializedName("accessToken")
  public String mAccessToken;
  @SerializedName("accessTokenSecret")
  public String mAccessTokenSecret;
}
