/*
 * Gson-mapped reply to a grab-token request, carrying a result code, the token string, its expire
 * time and a server time value.
 */
package com.velbeno.plugin.redpackrain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRedPackRainGrabTokenResponse implements Serializable {

  private static final long serialVersionUID = 4875276446979842536L;

  @SerializedName("result")
  public int mResult;

  @SerializedName("grabToken")
  public String mGrabToken;

  @SerializedName("expireTime")
  public long mExpireTime;

  @SerializedName("time")
  public long mServerTime;
}
