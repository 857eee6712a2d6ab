package com.velbeno.gifshow.webview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the page's callback gets when a call succeeded and has nothing else to return.
 */
public class JsSuccessResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
}
