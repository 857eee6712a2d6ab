package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * injectCookie: the page URL to set the account cookies for.
 */
public class JsInjectCookieParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;
}
