package com.velbeno.gifshow.webview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The arguments of a JS bridge call that only names the page function to call back.
 */
public class JsCallbackParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("callback")
  public String mCallback;
}
