/*
 * Gson-mapped user carried by each rank entry, with a name, a numeric id, a single head URL string
 * and an array of CDNUrl entries for the same head image.
 */
package com.velbeno.plugin.redpackrain.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

public class LiveRedPackRainUser implements Serializable {
  private static final long serialVersionUID = -5475866775350429894L;

  @SerializedName("user_name")
  public String mUserName;

  @SerializedName("user_id")
  public long mUserId;

  @SerializedName("headurl")
  public String mHeadUrl;

  @SerializedName("headurls")
  public CDNUrl[] mHeadUrls;
}
