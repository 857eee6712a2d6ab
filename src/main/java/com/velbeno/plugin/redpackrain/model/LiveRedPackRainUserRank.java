/*
 * One entry of the grab response's rank list, pairing a user with the coin count mapped from the
 * ksCoin key.
 */
package com.velbeno.plugin.redpackrain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRedPackRainUserRank implements Serializable {
  private static final long serialVersionUID = 3847142588953673366L;

  @SerializedName("ksCoin")
  public int mKsCoin;

  @SerializedName("user")
  public LiveRedPackRainUser mUser;
}
