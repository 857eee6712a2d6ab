/*
 * Gson-mapped result of a grab request, carrying a result code, a coin amount with its balance
 * explanation text, and the list of user rank entries.
 */
package com.velbeno.plugin.redpackrain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveRedPackRainGrabResponse implements Serializable {
  private static final long serialVersionUID = 4201430647906994563L;

  @SerializedName("ksCoinBalanceExplain")
  public String mKsCoinBalanceExplain;

  @SerializedName("result")
  public int mResult;

  @SerializedName("ksCoin")
  public int mKsCoin;

  @SerializedName("userRankList")
  public List<LiveRedPackRainUserRank> mUserRankList;
}
