package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * verifyThirdPartyLogin: the platform name to sign in with.
 */
public class JsThirdPartyLoginParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("platform")
  public String mPlatform;
}
