/*
 * Gson-bound reply to an answer submission, with flags for a correct and a duplicated answer, a
 * KsCoin amount and a result code.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRiddleSubmitAnswerResponse
  implements Serializable
{
  private static final long serialVersionUID = -2120970766950387582L;
  @SerializedName("correct")
  public boolean mCorrect;
  @SerializedName("duplicated")
  public boolean mDuplicated;
  @SerializedName("ksCoin")
  public long mKsCoin;
  @SerializedName("result")
  public int mResult;
}
