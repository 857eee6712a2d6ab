/*
 * Gson-bound reply to stopping a riddle, holding only a result code and an error message.
 */
package com.velbeno.plugin.game.riddle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRiddleStopResponse
  implements Serializable
{
  private static final long serialVersionUID = -7808810881439427300L;
  @SerializedName("error_msg")
  public String mErrorMsg;
  @SerializedName("result")
  public int mResult;
}
