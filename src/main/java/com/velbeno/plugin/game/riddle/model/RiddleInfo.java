/*
 * Plain mutable riddle state without Gson keys; RiddlePendantFactory casts pendant data to this
 * type.
 */
package com.velbeno.plugin.game.riddle.model;

public final class RiddleInfo
{
  public boolean ended;
  public String riddleId;
  public String question;
  public String hint;
  public long deadline;
  public int correctCount;
  public long rewardKsCoin;
  public String answer;
}
