package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

/**
 * How an Action's URL is used: a page function to call, a page to load in the same web view, or
 * a link opened by the app or the system.
 */
public enum ActionType {
  @SerializedName("callback")
  JS_CALLBACK,
  @SerializedName("web")
  WEB,
  @SerializedName("native")
  NATIVE
}
