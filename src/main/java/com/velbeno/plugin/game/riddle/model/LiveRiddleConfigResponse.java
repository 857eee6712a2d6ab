/*
 * Carries the riddle configuration that Gson fills from JSON. Each public field is bound to the
 * key named in its @SerializedName, and the class is Serializable with a fixed serialVersionUID.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRiddleConfigResponse
  implements Serializable
{
  private static final long serialVersionUID = 7361194108733441849L;
  @SerializedName("deadlineTimeReachedMaxEndDelayTime")
  public long mDeadlineTimeReachedMaxEndDelayTimeMs;
  @SerializedName("maxAnswerLength")
  public int mMaxAnswerLength;
  @SerializedName("maxKsCoin")
  public long mMaxKsCoin;
  @SerializedName("minKsCoin")
  public int mMinKsCoin;
}
