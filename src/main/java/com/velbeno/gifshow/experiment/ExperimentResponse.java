package com.velbeno.gifshow.experiment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of api/system/experiment: the experiment groups this device belongs to, by experiment
 * name.
 */
public class ExperimentResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("experiments")
  public Map<String, String> mExperiments;
}
