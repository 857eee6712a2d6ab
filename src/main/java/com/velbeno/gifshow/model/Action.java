package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One thing a page's dialog button does: its kind and the URL (or page function) it acts on.
 */
public class Action implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("actionType")
  public ActionType mActionType;
  @SerializedName("url")
  public String mUrl;
}
