/*
 * Gson-bound message for an opened riddle. It carries the riddle id, an answer hint, and long
 * values read from the submitDeadline and time keys.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiddelOpenedMessage
  implements Serializable
{
  private static final long serialVersionUID = 1653554671729471077L;
  @SerializedName("answerHint")
  public String mAnswerHint;
  @SerializedName("riddleId")
  public String mRiddleId;
  @SerializedName("submitDeadline")
  public long mSubmitDeadling;
  @SerializedName("time")
  public long mTime;
}
