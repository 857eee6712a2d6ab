/*
 * Holds the form fields a page sends for smsActiveKCard as a string-to-string map, read by Gson
 * from the "params" object.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * smsActiveKCard: the form the free-traffic service gets.
 */
public class JsHttpCallParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  /**
   * Stays null when the page sends no params key.
   */
  @SerializedName("params")
  public Map<String, String> mParams;
}
