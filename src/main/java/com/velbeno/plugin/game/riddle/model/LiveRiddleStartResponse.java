/*
 * Gson-bound reply to starting a riddle. It holds a result code and an error message, the new
 * riddle's id, and two long time values read from the deadlineTime and time keys.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRiddleStartResponse
  implements Serializable
{
  private static final long serialVersionUID = 2297852086651276438L;
  @SerializedName("deadlineTime")
  public long mDeadlineTimeMs;
  @SerializedName("error_msg")
  public String mErrorMsg;
  @SerializedName("result")
  public int mResult;
  @SerializedName("riddleId")
  public String mRiddleId;
  @SerializedName("time")
  public long mServerTimeMs;
}
