/*
 * Gson-bound riddle statistics: the answer, the count of users who answered correctly, a result
 * code, and the total awarded KsCoin stored as an int.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRiddleStatisticsResponse
  implements Serializable
{
  private static final long serialVersionUID = -988618621830734166L;
  @SerializedName("answer")
  public String mAnswer;
  @SerializedName("correctedUserCount")
  public int mCorrectedUserCount;
  @SerializedName("result")
  public int mResult;
  @SerializedName("totalAwardedKsCoin")
  public int mTotalAwardedKsCoin;
}
