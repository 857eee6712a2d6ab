/*
 * Gson model of a period, whose JSON "adaptationSet" array fills the adaptationSets list.
 */
package com.velbeno.plugin.media.player;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Period {

  @SerializedName("adaptationSet")
  public List<PlayerAdaptationSet> adaptationSets;

}
