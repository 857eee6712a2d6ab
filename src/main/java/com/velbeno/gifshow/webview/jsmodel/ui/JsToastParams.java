/*
 * Carries a toast request: the text plus a Type that Gson reads from "normal", "success" or
 * "error".
 */
package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * showToast: the text and its kind.
 */
public class JsToastParams implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Any other type string, or none at all, leaves this null.
   */
  @SerializedName("type")
  public Type mType;
  @SerializedName("text")
  public String mText;

  public enum Type {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("success")
    SUCCESS,
    @SerializedName("error")
    ERROR
  }
}
