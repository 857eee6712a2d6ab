/*
 * Gson-bound message for a closed riddle: its answer, the count of correct users, the riddle id, a
 * time and the total awarded KsCoin.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiddleClosedMessage
  implements Serializable
{
  private static final long serialVersionUID = 7364312173347089466L;
  @SerializedName("answer")
  public String mAnswer;
  @SerializedName("correctedUserCount")
  public int mCorrectedUserCount;
  /**
   * Gson matches these key strings exactly, so editing riddelId or totalAwaredKsCoin changes which
   * JSON field fills the value.
   */
  @SerializedName("riddelId")
  public String mRiddelId;
  @SerializedName("time")
  public long mTime;
  @SerializedName("totalAwaredKsCoin")
  public long mTotalAwardedKsCoin;
}
