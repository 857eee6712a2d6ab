/*
 * Gson model of one adaptation set, with its id, duration kept as the raw JSON string, and its
 * "representation" array.
 */
package com.velbeno.plugin.media.player;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PlayerAdaptationSet {

  @SerializedName("adaptationId")
  public long adaptationId;

  @SerializedName("duration")
  public String duration;

  @SerializedName("representation")
  public List<PhotoQualityInfo> representations;

}
